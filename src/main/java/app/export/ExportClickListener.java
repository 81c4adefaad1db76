/*
 * Handles the dialog's save click, reaching the EditActivity through the stored SaveListener's
 * this$0. In video mode it logs an analytics event, prepares the activity, closes the dialog,
 * shows a progress view, builds an ExportConfig from the dialog's fps and preset code, and starts
 * the exporter on its executor. In image mode it posts a scan-notifier task to the GL renderer,
 * asking for storage permission first on API 23 and above. A failed file creation or an oversized
 * frame takes the progress view down again.
 */
package app.export;

import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.telsara.mosaic.activity.EditActivity;
import com.telsara.mosaic.config.FileManager;

import java.io.IOException;

import app.actions.CancelTaskListener;
import app.actions.EditExportCallback;
import app.actions.EditExportClickListener;
import app.actions.EditScanNotifier;
import app.actions.EditScanNotifierPre23;
import media.MediaType;
import app.render.GlVideoRenderer;
import tasks.QueuedRunnable;
import text.StringJoin;
import app.util.AnalyticsHelper;
import app.util.FileUtil;
import app.util.GlUtil;
import com.telsara.mosaic.view.ExportProgressView;

/**
 * When btnAsVideo is selected, this exports video. When btnAsImage is selected, it renders an image. When
 * neither is selected, a click does nothing.
 */
public class ExportClickListener implements View.OnClickListener {
    public final ExportDialog dialog;

    public ExportClickListener(ExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // VideoModeClickListener and ImageModeClickListener each select one button and deselect
        // the other.
        if(dialog.views.btnAsVideo.isSelected()){
            int fps = ExportDialog.fpsOf(dialog);
            int preConfig = ExportDialog.preConfigOf(dialog);
            EditExportClickListener.SaveListener listener = (EditExportClickListener.SaveListener) dialog.saveClickListener;
            EditActivity activity = listener.this$0.activity;
            // Only the analytics event name depends on the segment's media type.
            if(activity.project.getVideoSegment().mediaType == MediaType.IMAGE){
                AnalyticsHelper.logEvent("图片_导出_视频");
            } else {
                AnalyticsHelper.logEvent("视频_导出_视频");
            }
            EditActivity.prepareExport(activity);
            activity.exportDialog.dismiss();

            // The progress view is created once per activity and then reused; the cancel listener
            // is attached only when it is created.
            if (activity.progressView == null) {
                activity.progressView = (new ExportProgressView(activity.binding.getRoot().getContext()));
                activity.progressView.setBtnCancelListener(new CancelTaskListener(activity));
            }
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT for both sides; progress restarts at 0 on
            // each export.
            activity.binding.getRoot().addView(activity.progressView, -1, -1);
            activity.progressView.setProgress(0.0F);
            // An aspect of 0 is passed as 1.0, here and in both create calls below.
            int[] wh = ExportConfig.Presets.getSize(preConfig, activity.project.getVideoSegment().aspect == 0.0F ? 1.0F : activity.project.getVideoSegment().aspect);
            String outputFileName = FileManager.getInstance().genExportOutputFileName(wh[0], wh[1], fps);
            ExportConfig exporterConfig;
            // From API 29 create gets an empty path, true, Environment.DIRECTORY_MOVIES and the
            // file name; below it, the file is made under the result directory first and create
            // gets that full path, false and two empty strings. Duration times 1000 is the scale
            // updateSizeEstimate treats as microseconds.
            if (Build.VERSION.SDK_INT >= 29) {
                exporterConfig = ExportConfig.Presets.create(preConfig, activity.project.getVideoSegment().aspect == 0.0F ? 1.0F : activity.project.getVideoSegment().aspect, "", true, Environment.DIRECTORY_MOVIES, outputFileName, activity.project.getVideoSegment().duration * 1000L, fps, activity.project.getVideoSegment().hasAudio());
            } else {
                String outputPath = StringJoin.concat(FileManager.getInstance().getResultDirPath(), outputFileName);
                try {
                    FileUtil.createFile(outputPath);
                } catch (IOException e) {
                    Log.e("EditActivity", "onBtnExportClicked: ", e);
                    // If the file cannot be created, the failure is logged, the progress view is
                    // taken down again and no exporter is started.
                    activity.binding.getRoot().removeView(activity.progressView);
                    return;
                }

                exporterConfig = ExportConfig.Presets.create(preConfig, activity.project.getVideoSegment().aspect == 0.0F ? 1.0F : activity.project.getVideoSegment().aspect, outputPath, false, "", "", activity.project.getVideoSegment().duration * 1000L, fps, activity.project.getVideoSegment().hasAudio());
            }

            // The config's width and height must both fit this GL limit.
            int maxSize = GlUtil.getMaxTextureSize(false);
            // If either dimension exceeds the GL maximum texture size, the export is only logged
            // and not run, and the progress view is taken down again.
            if (exporterConfig.width <= maxSize && exporterConfig.height <= maxSize) {
                VideoExporter exporter = new VideoExporter(activity.project);
                activity.exporter = exporter;
                EditExportCallback callback = new EditExportCallback(activity, exporterConfig);
                // checkNotAbandoned and the frameCallback check can throw before anything changes;
                // the test and set under stateLock let only one caller move state from 0 to 1, and
                // any other state throws.
                exporter.checkNotAbandoned();
                if (exporter.frameCallback == null) {
                    throw new RuntimeException("not configured");
                }
                synchronized (exporter.stateLock) {
                    if (exporter.state != 0) {
                        throw new IllegalStateException("already running.");
                    }
                    exporter.state = 1;
                }
                // cancelled, callback and exportConfig are set before the task reaches the
                // executor.
                exporter.cancelled = false;
                exporter.callback = callback;
                exporter.exportConfig = exporterConfig;
                System.currentTimeMillis();
                exporter.executor.execute(new QueuedRunnable(exporter, exporterConfig));
            } else {
                Log.e("EditActivity", "export: Export failed 1003 : 超出最大纹理大小限制");
                activity.binding.getRoot().removeView(activity.progressView);
            }

        }  else if(dialog.views.btnAsImage.isSelected()){
            EditExportClickListener.SaveListener listenerA = (EditExportClickListener.SaveListener) dialog.saveClickListener;
            EditActivity activity = listenerA.this$0.activity;
            if(activity.project.getVideoSegment().mediaType == MediaType.IMAGE){
                AnalyticsHelper.logEvent("图片_导出_图片");
            } else {
                AnalyticsHelper.logEvent("视频_导出_图片");
            }
            EditActivity.prepareExport(activity);
            activity.exportDialog.dismiss();
            // checkSelfPermission returns 0, PERMISSION_GRANTED, when the storage permission is
            // held.
            if (Build.VERSION.SDK_INT >= 23) {
                if(activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                    GlVideoRenderer renderer = activity.getRenderer();
                    EditScanNotifier notifier = new EditScanNotifier(activity);
                    renderer.postTask(new QueuedRunnable(renderer, notifier));
                } else {
                    // No render task is posted on this click; only the permission request is made.
                    activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1001);
                }
            } else {
                // Below API 23 permissions are granted at install, so the task is posted directly
                // with the Pre23 notifier.
                GlVideoRenderer renderer = activity.getRenderer();
                EditScanNotifierPre23 notifier = new EditScanNotifierPre23(activity);
                renderer.postTask(new QueuedRunnable(renderer, notifier));
            }
        }
    }

}
