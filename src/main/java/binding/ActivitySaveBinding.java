/*
 * Inflates the save screen layout and holds its views, found by id once: close and home actions, a
 * VideoView and an ImageView for the preview, and five share buttons. The root must be a
 * LinearLayout.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import com.telsara.mosaic.R;

/**
 * Views of the save screen (R.layout.activity_save).
 */
public final class ActivitySaveBinding {

    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView btnClose, btnHome;
    @NonNull
    public final VideoView videoView;
    @NonNull
    public final ImageView ivPreview;
    /**
     * All five are TextViews, found by id like the rest.
     */
    @NonNull
    public final TextView btnFacebook, btnInstagram, btnTiktok, btnTwitter, btnWhatsapp;

    public ActivitySaveBinding(@NonNull View root) {
        // Throws ClassCastException if the root is not a LinearLayout.
        this.root = (LinearLayout) root;
        this.btnClose = root.findViewById(R.id.btn_close);
        this.btnHome = root.findViewById(R.id.btn_home);
        this.videoView = root.findViewById(R.id.video_view);
        this.ivPreview = root.findViewById(R.id.iv_preview);
        this.btnFacebook = root.findViewById(R.id.btn_facebook);
        this.btnInstagram = root.findViewById(R.id.btn_instagram);
        this.btnTiktok = root.findViewById(R.id.btn_tiktok);
        this.btnTwitter = root.findViewById(R.id.btn_twitter);
        this.btnWhatsapp = root.findViewById(R.id.btn_whatsapp);
    }

    @NonNull
    public static ActivitySaveBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is returned unattached, for the caller to add.
        return new ActivitySaveBinding(inflater.inflate(R.layout.activity_save, null, false));
    }
}
