package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsara.mosaic.view.point.PointSeekBar;

/**
 * Views of R.layout.dialog_export (ExportDialog); rootView is the dialog itself. rowA and rowB are
 * btn_as_image and btn_as_video, titleA is btn_save and rowC is display_area. seekA to seekC are
 * the fps, quality and resolution seek bars. iconA and iconB are iv_image and iv_video, iconC and
 * iconD select_image and select_video, and labelA and labelB tv_file_size and tv_remaining_space.
 */
public final class ExportDialogBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final RelativeLayout rowA;

    @NonNull
    public final RelativeLayout rowB;

    @NonNull
    public final TextView titleA;

    @NonNull
    public final RelativeLayout rowC;

    @NonNull
    public final PointSeekBar seekA;

    @NonNull
    public final ImageView iconA;

    @NonNull
    public final ImageView iconB;

    @NonNull
    public final PointSeekBar seekB;

    @NonNull
    public final PointSeekBar seekC;

    @NonNull
    public final ImageView iconC;

    @NonNull
    public final ImageView iconD;

    @NonNull
    public final TextView labelA;

    @NonNull
    public final TextView labelB;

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
        this.rowA = btnAsImage;
        this.rowB = btnAsVideo;
        this.titleA = btnSave;
        this.rowC = displayArea;
        this.seekA = fpsSeekBar;
        this.iconA = ivImage;
        this.iconB = ivVideo;
        this.seekB = qualitySeekBar;
        this.seekC = resolutionSeekBar;
        this.iconC = selectImage;
        this.iconD = selectVideo;
        this.labelA = tvFileSize;
        this.labelB = tvRemainingSpace;
    }
}
