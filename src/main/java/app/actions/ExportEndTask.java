/*
 * Finishes an export on the UI thread. Code 1000 opens SaveActivity with the output path, provided
 * the editor is still alive and has a progress view. Any other code removes the unfinished output,
 * drops the progress view and may show a toast.
 */
package app.actions;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.telsara.mosaic.MyApplication;
import com.telsara.mosaic.activity.SaveActivity;


import app.export.EndCause;
import app.export.ExportConfig;
import app.util.FileUtil;

public class ExportEndTask
implements Runnable {
    public final EditExportCallback owner;
    public final EndCause result;
    public final String path;
    public final ExportConfig exportConfig;

    @Override
    public void run() {
        String string;
        if (this.result.errCode == 1000) {
            if (this.owner.activity.progressView != null && !this.owner.activity.isFinishing() && !this.owner.activity.isDestroyed()) {
                Intent intent;
                // The progress view is removed only if it is still attached to a parent.
                if (this.owner.activity.progressView.getParent() != null) {
                    this.owner.activity.binding.getRoot().removeView(this.owner.activity.progressView);
                }
                intent = new Intent(this.owner.activity, SaveActivity.class);
                Log.e("EditActivity", new StringBuilder("onEnd: ").append(this.exportConfig.relativePath).toString());
                // The output location travels to the save screen in the SAVED_PATH extra.
                intent.putExtra("SAVED_PATH", this.path);
                this.owner.activity.startActivity(intent);
            }
            return;
        }
        // From API 29 on, the output is removed through the MediaStore by matching its _data
        // column to the path; older versions delete the file directly.
        if (Build.VERSION.SDK_INT >= 29) {
            Context context = MyApplication.context;
            string = this.path;
            // Drop the unfinished output from the media store
            try {
                // Only names ending in jpg, jpeg or png are looked up among images. Everything
                // else, including names with no extension, is looked up among videos.
                if (!string.endsWith("jpg") && !string.endsWith("jpeg") && !string.endsWith("png")) {
                    context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data= ?", new String[] {string});
                } else {
                    context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data= ?", new String[] {string});
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        else {
            FileUtil.deleteByPath(this.path);
        }
        if (this.owner.activity.progressView != null && this.owner.activity.progressView.getParent() != null) {
            this.owner.activity.binding.getRoot().removeView(this.owner.activity.progressView);
        }
        // 1001 and 1006 each get their own message; any other failure ends without a toast.
        if (this.result.errCode == 1001) {
            string = "Already cancel.";
        } else if (this.result.errCode == 1006) {
            string = "Export failed, you can try lowering the export resolution and re-export.";
        } else {
            string = null;
        }
        if (!TextUtils.isEmpty(string)) {
            Toast.makeText(MyApplication.context, string, Toast.LENGTH_SHORT).show();
        }
    }

    public ExportEndTask(EditExportCallback editExportCallback, EndCause endCause, String path, ExportConfig exportConfig) {
        this.owner = editExportCallback;
        this.result = endCause;
        this.path = path;
        this.exportConfig = exportConfig;
    }
}
