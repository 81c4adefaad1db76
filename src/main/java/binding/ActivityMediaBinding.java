/*
 * Inflates the gallery layout and holds its views, found by id once in the constructor. The root
 * must be a LinearLayout. There are three tabs (video, photo, mixed), each with its own container,
 * text and indicator, plus one list for the media and one for the folders.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telsara.mosaic.R;

/**
 * Views of the gallery screen (R.layout.activity_media).
 */
public final class ActivityMediaBinding {

    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView folderName;
    @NonNull
    public final TextView folderToggle;
    @NonNull
    public final LinearLayout folderPanel;
    @NonNull
    public final TextView btnSetting;
    /**
     * The three tab rows line up by position with the three texts and indicators below.
     */
    @NonNull
    public final RelativeLayout videoTab, photoTab, mixedTab;
    @NonNull
    public final TextView videoText, photoText, mixedText;
    @NonNull
    public final View videoIndicator, photoIndicator, mixedIndicator;
    @NonNull
    public final RecyclerView rvMedia, rvFolder;

    public ActivityMediaBinding(@NonNull View root) {
        // Throws ClassCastException if the root is not a LinearLayout.
        this.root = (LinearLayout) root;
        this.folderName = root.findViewById(R.id.folder_name);
        this.folderToggle = root.findViewById(R.id.folder_toggle);
        this.folderPanel = root.findViewById(R.id.folder_panel);
        this.btnSetting = root.findViewById(R.id.btn_setting);
        this.videoTab = root.findViewById(R.id.video_tab);
        this.photoTab = root.findViewById(R.id.photo_tab);
        this.mixedTab = root.findViewById(R.id.mixed_tab);
        this.videoText = root.findViewById(R.id.video_text);
        this.photoText = root.findViewById(R.id.photo_text);
        this.mixedText = root.findViewById(R.id.mixed_text);
        this.videoIndicator = root.findViewById(R.id.video_indicator);
        this.photoIndicator = root.findViewById(R.id.photo_indicator);
        this.mixedIndicator = root.findViewById(R.id.mixed_indicator);
        this.rvMedia = root.findViewById(R.id.rv_media);
        this.rvFolder = root.findViewById(R.id.rv_folder);
    }

    @NonNull
    public static ActivityMediaBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is not attached to any parent; the caller attaches it.
        return new ActivityMediaBinding(inflater.inflate(R.layout.activity_media, null, false));
    }
}
