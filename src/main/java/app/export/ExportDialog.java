/*
 * Builds the export options panel: the constructor inflates dialog_export, binds every view into
 * an ExportDialogBinding or throws naming the first missing one, fills the fps, quality and
 * resolution bars, wires the listeners and starts in video mode. The bars' indexes are turned into
 * an fps value and a preset code, which ExportClickListener and the three bar listeners read.
 * setExportVideoSegment stores the segment and refreshes the size estimate; the bar listeners read
 * the segment's aspect and duration, so a segment must be set before a bar changes. dismiss runs a
 * 200 ms animation and then hides the dialog.
 */
package app.export;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsara.mosaic.R;
import com.telsara.mosaic.bean.VideoSegment;
import com.telsara.mosaic.config.AppFunctionConfig;
import com.telsara.mosaic.view.point.PointSeekBar;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.savedstate.MiscUtilsKt;
import binding.ExportDialogBinding;

public class ExportDialog extends FrameLayout {
    /**
     * These tables are indexed by the resolutionSeekBar index, one entry per resolution step, with rates in
     * Mbit/s. Index 5 is only reachable when the 4k step is added.
     */
    public static final float[] upperBounds = {4.0F, 6.0F, 14.0F, 32.0F, 56.0F, 128.0F};
    /**
     * Lower bound of each rate band; updateSizeEstimate subtracts a correction only when the video
     * rate is above it.
     */
    public static final float[] lowerBounds = {3.0F, 3.1F, 6.0F, 30.0F, 50.0F, 128.0F};
    /**
     * Per-index correction factor; indexes 3 and 4 hold 0, so at those steps nothing is subtracted
     * from the estimate.
     */
    public static final float[] slopes = {0.04382F, 0.11235F, 0.280898F, 0.0F, 0.0F, 0.0F};

    /**
     * Parallel to the bar labels: index i of fpsSeekBar maps to entry i of fpsValues, and likewise
     * index i of qualitySeekBar to entry i of qualityLevels.
     */
    public List<Integer> fpsValues;
    public List<Integer> qualityLevels;
    public List<Integer> resolutionValues;
    public OnSaveClickListener saveClickListener;
    /**
     * Stored even when null by setExportVideoSegment.
     */
    public VideoSegment segment;
    public ExportDialogBinding views;
    public ValueAnimator animator;

    public ExportDialog(Context context) {
        super(context, null);
        // Passing this as root attaches the layout's views as children of the dialog, which the
        // lookups below then search.
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_export, this);

        // Look up every view of the layout; a missing one is reported by its resource name
        bindViews:
        {
            // id keeps the last resource looked up, so when a lookup fails the exception names
            // exactly that view.
            int id;
            missingView:
            {
                id = R.id.btn_as_image;
                RelativeLayout btnAsImage = (RelativeLayout) MiscUtilsKt.findViewByIdRecursive(this, id);
                if (btnAsImage == null) {
                    break missingView;
                }
                id = R.id.btn_as_video;
                RelativeLayout btnAsVideo = (RelativeLayout) MiscUtilsKt.findViewByIdRecursive(this, id);
                if (btnAsVideo == null) {
                    break missingView;
                }
                id = R.id.btn_save;
                TextView btnSave = (TextView) MiscUtilsKt.findViewByIdRecursive(this, id);
                if (btnSave == null) {
                    break missingView;
                }
                id = R.id.display_area;
                RelativeLayout displayArea = (RelativeLayout) MiscUtilsKt.findViewByIdRecursive(this, id);
                if (displayArea == null) {
                    break missingView;
                }
                id = R.id.export_config_panel;
                LinearLayout exportConfigPanel = (LinearLayout) MiscUtilsKt.findViewByIdRecursive(this, id);
                if (exportConfigPanel == null) {
                    break missingView;
                }
                id = R.id.fps_seek_bar;
                PointSeekBar fpsSeekBar = (PointSeekBar) MiscUtilsKt.findViewByIdRecursive(this, id);
                if (fpsSeekBar == null) {
                    break missingView;
                }
                id = R.id.iv_image;
                ImageView ivImage = (ImageView) MiscUtilsKt.findViewByIdRecursive(this, id);
                if (ivImage == null) {
                    break missingView;
                }
                id = R.id.iv_video;
                ImageView ivVideo = (ImageView) MiscUtilsKt.findViewByIdRecursive(this, id);
                if (ivVideo == null) {
                    break missingView;
                }
                id = R.id.photo;
                LinearLayout photo = (LinearLayout) MiscUtilsKt.findViewByIdRecursive(this, id);
                if (photo == null) {
                    break missingView;
                }
                id = R.id.quality_seek_bar;
                PointSeekBar qualitySeekBar = (PointSeekBar) MiscUtilsKt.findViewByIdRecursive(this, id);
                if (qualitySeekBar == null) {
                    break missingView;
                }
                id = R.id.resolution_seek_bar;
                PointSeekBar resolutionSeekBar = (PointSeekBar) MiscUtilsKt.findViewByIdRecursive(this, id);
                if (resolutionSeekBar == null) {
                    break missingView;
                }
                id = R.id.select_image;
                ImageView selectImage = (ImageView) MiscUtilsKt.findViewByIdRecursive(this, id);
                if (selectImage == null) {
                    break missingView;
                }
                id = R.id.select_video;
                ImageView selectVideo = (ImageView) MiscUtilsKt.findViewByIdRecursive(this, id);
                if (selectVideo == null) {
                    break missingView;
                }
                id = R.id.title;
                TextView title = (TextView) MiscUtilsKt.findViewByIdRecursive(this, id);
                if (title == null) {
                    break missingView;
                }
                id = R.id.tv_file_size;
                TextView tvFileSize = (TextView) MiscUtilsKt.findViewByIdRecursive(this, id);
                if (tvFileSize == null) {
                    break missingView;
                }
                id = R.id.tv_remaining_space;
                TextView tvRemainingSpace = (TextView) MiscUtilsKt.findViewByIdRecursive(this, id);
                if (tvRemainingSpace == null) {
                    break missingView;
                }
                id = R.id.tv_tips;
                TextView tvTips = (TextView) MiscUtilsKt.findViewByIdRecursive(this, id);
                if (tvTips == null) {
                    break missingView;
                }
                id = R.id.video;
                LinearLayout video = (LinearLayout) MiscUtilsKt.findViewByIdRecursive(this, id);
                if (video == null) {
                    break missingView;
                }
                views = new ExportDialogBinding(this, btnAsImage, btnAsVideo, btnSave, displayArea,
                        exportConfigPanel, fpsSeekBar, ivImage, ivVideo, photo, qualitySeekBar,
                        resolutionSeekBar, selectImage, selectVideo, title, tvFileSize, tvRemainingSpace,
                        tvTips, video);
                break bindViews;
            }
            // Reached only through break missingView, since the success path leaves the block with
            // break bindViews.
            throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(id)));
        }

        // ARGB with alpha 0x66, about 40% opaque black, dims what lies behind the panel.
        setBackgroundColor(0x66000000);
        // A click on the dimmed backdrop closes the dialog.
        views.rootView.setOnClickListener(new DismissClickListener(this));
        // displayArea has its own handler, so a click on displayArea is taken by displayArea and not by root's dismiss
        // listener.
        views.displayArea.setOnClickListener(new NoOpClickListener(this));

        // The ivVideo and ivImage icons get one tint and the selectVideo and selectImage marks
        // another.
        views.ivVideo.setColorFilter(0xff2f4b63);
        views.ivImage.setColorFilter(0xff2f4b63);
        views.selectVideo.setColorFilter(0xff07ade1);
        views.selectImage.setColorFilter(0xff07ade1);

        fpsValues = new ArrayList();
        fpsValues.add(24);
        fpsValues.add(25);
        fpsValues.add(30);
        fpsValues.add(50);
        fpsValues.add(60);
        List<String> fpsNames = new ArrayList();
        fpsNames.add("24fps");
        fpsNames.add("25fps");
        fpsNames.add("30fps");
        fpsNames.add("50fps");
        fpsNames.add("60fps");
        views.fpsSeekBar.setPointList(fpsNames);

        qualityLevels = new ArrayList();
        qualityLevels.add(1);
        qualityLevels.add(2);
        qualityLevels.add(3);
        List<String> qualityNames = new ArrayList();
        qualityNames.add("Low");
        qualityNames.add("Medium");
        qualityNames.add("High");
        views.qualitySeekBar.setPointList(qualityNames);
        // Starts on High, which maps to quality level 3.
        views.qualitySeekBar.setIndex(2);

        resolutionValues = new ArrayList();
        resolutionValues.add(320);
        resolutionValues.add(480);
        resolutionValues.add(720);
        resolutionValues.add(1080);
        resolutionValues.add(1920);
        // The values and the labels use the same check, so both lists get the 4k step together and
        // keep the same length.
        if (AppFunctionConfig.getInstance().isBigMemory()) {
            resolutionValues.add(3840);
        }
        List<String> resolutionLabels = new ArrayList();
        resolutionLabels.add("320p");
        resolutionLabels.add("480p");
        resolutionLabels.add("720p");
        resolutionLabels.add("1080p");
        resolutionLabels.add("2k");
        if (AppFunctionConfig.getInstance().isBigMemory()) {
            resolutionLabels.add("4k");
        }
        views.resolutionSeekBar.setPointList(resolutionLabels);


        views.btnSave.setOnClickListener(new ExportClickListener(this));
        views.btnAsVideo.setOnClickListener(new VideoModeClickListener(this));
        views.btnAsImage.setOnClickListener(new ImageModeClickListener(this));
        // Each bar change reruns the size estimate, which reads segment, so setExportVideoSegment
        // has to come first.
        views.qualitySeekBar.setProgressChangeListener(new QualityChangeListener(this));
        views.resolutionSeekBar.setProgressChangeListener(new ResolutionChangeListener(this));
        views.fpsSeekBar.setProgressChangeListener(new FpsChangeListener(this));
        // The dialog starts with btnAsVideo selected, which enables all three bars.
        views.btnAsVideo.callOnClick();
    }

    public static int fpsOf(ExportDialog dialog) {
        return dialog.getFps();
    }

    public static int preConfigOf(ExportDialog dialog) {
        return dialog.getPreConfig();
    }

    private int getFps() {
        int index = views.fpsSeekBar.getIndex();
        // An index outside fpsValues yields 30.
        return index >= 0 && index < fpsValues.size() ? fpsValues.get(index) : 30;
    }

    /**
     * The result is the quality level plus 3 times the resolution index. For example, level 3 with
     * resolutionSeekBar at 2 gives 9.
     */
    private int getPreConfig() {
        int index = views.qualitySeekBar.getIndex();
        // An index outside qualityLevels gives level 3.
        int quality = index >= 0 && index < qualityLevels.size() ? qualityLevels.get(index) : 3;

        int resolutionIndex = views.resolutionSeekBar.getIndex();
        int resolution = index >= 0 && index < qualityLevels.size() ? resolutionIndex : 3;

        // Each resolution step adds 3, so codes 1 to 3 are Low to High at 320p and codes 4 to 6
        // are Low to High at 480p.
        return quality + resolution * 3;
    }

    public void updateSizeEstimate(int targetVideoBitRate, int targetAudioBitRate, long durationUs) {
        // Free bytes divided by 1024 three times gives GiB; for example 5,368,709,120 free bytes
        // shows as 5.00.
        float available = Environment.getExternalStorageDirectory().getFreeSpace() * 1.0F / 1024.0F / 1024.0F / 1024.0F;
        views.tvRemainingSpace.setText(String.format("%5.2fGB Available", available));

        // Rates in Mbit/s, duration in seconds
        double videoRate = targetVideoBitRate / 1.048576E06;
        double seconds = durationUs / 1E06;
        // Bits per second over 1,048,576 gives Mbit/s, and rate times seconds over 8 gives MB. For
        // example 8,000,000 bps video, 192,000 bps audio and 10,000,000 us give (7.63 + 0.18) × 10
        // / 8 ≈ 9.77 MB.
        double estimatedMegaBytes = (targetAudioBitRate / 1.048576E06 + videoRate) * seconds / 8.0;

        // The resolutionSeekBar index is used on the tables with no range check. For example, with index 0 and
        // video at 4.0, the excess is 1.0 and the size drops by 1.0 / 1.0 × 10 × 0.04382 ≈ 0.44
        // MB.
        float excessRate = (float) (videoRate - lowerBounds[views.resolutionSeekBar.getIndex()]);
        // At or below the band's lower bound nothing is subtracted.
        if (excessRate > 0.0F) {
            estimatedMegaBytes -= excessRate / (upperBounds[views.resolutionSeekBar.getIndex()] - lowerBounds[views.resolutionSeekBar.getIndex()]) * seconds *
                    slopes[views.resolutionSeekBar.getIndex()];
        }

        // %5.2f pads the number to five characters with two decimals.
        views.tvFileSize.setText(String.format("About %5.2f MB", estimatedMegaBytes));
    }

    public void dismiss() {
        // A running fade is cancelled first, which also runs its own cancel callback, so only one
        // animator drives FadeAnimationListener.
        if (animator != null) {
            animator.cancel();
        }

        // displayArea is made VISIBLE while the new 0-to-1 value runs.
        views.displayArea.setVisibility(View.VISIBLE);
        animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.addUpdateListener(new FadeAnimationListener(this));
        animator.addListener(new Animator.AnimatorListener() {
            public void onAnimationCancel(@NonNull Animator animation) {
                // Both cancel and end leave displayArea INVISIBLE and the dialog GONE.
                views.displayArea.setVisibility(View.INVISIBLE);
                setVisibility(View.GONE);
            }

            public void onAnimationRepeat(@NonNull Animator animation) {
            }

            public void onAnimationEnd(@NonNull Animator animation) {
                views.displayArea.setVisibility(View.INVISIBLE);
                setVisibility(View.GONE);
            }

            public void onAnimationStart(@NonNull Animator animation) {
            }
        });
        // The fade takes 200 ms before the end callback hides the dialog.
        animator.setDuration(200L);
        animator.start();

    }

    /**
     * The segment is stored before the null check, so passing null clears it; otherwise the
     * estimate uses audio at 192,000 bps and the duration times 1000 as microseconds.
     */
    public void setExportVideoSegment(VideoSegment segment) {
        this.segment = segment;
        if (segment == null) return;
        final int preConfig = getPreConfig();
        // An aspect of 0 is passed as 1.0, as in the bar listeners.
        final int[] wh = ExportConfig.Presets.getSize(preConfig, segment.aspect == 0.0F ? 1.0F : segment.aspect);
        updateSizeEstimate(ExportConfig.Presets.getVideoBitrate(getPreConfig(), getFps(), wh[0], wh[1]), 192000, segment.duration * 1000L);
    }

    /**
     * Any rate lands on one step by thresholds: 26 to 40 all give index 2 (30fps), 41 to 59 give 3
     * (50fps), and 60 and above give 4 (60fps).
     */
    public void setFps(int fps) {
        if (fps <= 24) {
            views.fpsSeekBar.setIndex(0);
        } else if (fps <= 25) {
            views.fpsSeekBar.setIndex(1);
        } else if (fps <= 40) {
            views.fpsSeekBar.setIndex(2);
        } else if (fps < 60) {
            views.fpsSeekBar.setIndex(3);
        } else {
            views.fpsSeekBar.setIndex(4);
        }
    }

    /**
     * Anything above 720 lands on index 3 (1080p), so this method never picks the 2k or 4k step;
     * 1080 and 2160 both give 3.
     */
    public void setResolution(int resolution) {
        if (resolution <= 320) {
            views.resolutionSeekBar.setIndex(0);
        } else if (resolution <= 480) {
            views.resolutionSeekBar.setIndex(1);
        } else if (resolution <= 720) {
            views.resolutionSeekBar.setIndex(2);
        } else {
            views.resolutionSeekBar.setIndex(3);
        }
    }

    public void setSaveClickListener(OnSaveClickListener listener) {
        saveClickListener = listener;
    }

    /**
     * Whatever is set here must be an EditExportClickListener.SaveListener, because the export
     * click casts it to that type.
     */
    public interface OnSaveClickListener {
    }
}
