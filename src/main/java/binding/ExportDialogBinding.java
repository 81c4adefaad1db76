/*
 * Gives the export dialog's code direct, final references to its views: the image and video choice
 * rows and their icons, three point seek bars, the save button, and the file size and free space
 * labels. The constructor receives views that were already found and assigns each field exactly
 * once. Every field is marked @NonNull, so callers use the views without null checks.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsara.mosaic.view.point.PointSeekBar;

/** Views of R.layout.dialog_export (ExportDialog); rootView is the dialog itself. */
public final class ExportDialogBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final RelativeLayout btnAsImage;

    @NonNull
    public final RelativeLayout btnAsVideo;

    @NonNull
    public final TextView btnSave;

    @NonNull
    public final RelativeLayout displayArea;

    /**
     * Frame-rate picker; together with qualitySeekBar and resolutionSeekBar, it is one of the
     * three PointSeekBar fields this binding exposes.
     */
    @NonNull
    public final PointSeekBar fpsSeekBar;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final ImageView ivVideo;

    @NonNull
    public final PointSeekBar qualitySeekBar;

    @NonNull
    public final PointSeekBar resolutionSeekBar;

    @NonNull
    public final ImageView selectImage;

    @NonNull
    public final ImageView selectVideo;

    @NonNull
    public final TextView tvFileSize;

    @NonNull
    public final TextView tvRemainingSpace;

    public ExportDialogBinding(@NonNull View rootView, @NonNull RelativeLayout btnAsImage,
            @NonNull RelativeLayout btnAsVideo, @NonNull TextView btnSave,
            @NonNull RelativeLayout displayArea, @NonNull LinearLayout exportConfigPanel,
            @NonNull PointSeekBar fpsSeekBar, @NonNull ImageView ivImage,
            @NonNull ImageView ivVideo, @NonNull LinearLayout photo,
            @NonNull PointSeekBar qualitySeekBar, @NonNull PointSeekBar resolutionSeekBar,
            @NonNull  ImageView selectImage, @NonNull ImageView selectVideo,
            @NonNull TextView title, @NonNull TextView tvFileSize,
            @NonNull TextView tvRemainingSpace, @NonNull TextView tvTips,
            @NonNull LinearLayout video) {
        this.rootView = rootView;
        this.btnAsImage = btnAsImage;
        this.btnAsVideo = btnAsVideo;
        this.btnSave = btnSave;
        this.displayArea = displayArea;
        this.fpsSeekBar = fpsSeekBar;
        this.ivImage = ivImage;
        this.ivVideo = ivVideo;
        this.qualitySeekBar = qualitySeekBar;
        this.resolutionSeekBar = resolutionSeekBar;
        this.selectImage = selectImage;
        this.selectVideo = selectVideo;
        this.tvFileSize = tvFileSize;
        this.tvRemainingSpace = tvRemainingSpace;
    }
}
