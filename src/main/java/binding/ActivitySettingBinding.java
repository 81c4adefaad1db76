/*
 * Inflates the settings layout and holds its close button and four entry TextViews, each found by
 * id once; the root must be a FrameLayout.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsara.mosaic.R;

/**
 * Views of the settings screen (R.layout.activity_setting).
 */
public final class ActivitySettingBinding {

    @NonNull
    public final FrameLayout root;
    @NonNull
    public final TextView btnClose, llRate, llShare, llWebsite, llOverlay;

    public ActivitySettingBinding(@NonNull View root) {
        // Throws ClassCastException if the root is not a FrameLayout.
        this.root = (FrameLayout) root;
        this.btnClose = root.findViewById(R.id.btn_close);
        this.llRate = root.findViewById(R.id.ll_rate);
        this.llShare = root.findViewById(R.id.ll_share);
        this.llWebsite = root.findViewById(R.id.ll_website);
        this.llOverlay = root.findViewById(R.id.ll_overlay);
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is returned unattached.
        return new ActivitySettingBinding(inflater.inflate(R.layout.activity_setting, null, false));
    }
}
