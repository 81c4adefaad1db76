/*
 * Inflates the media picker layout and holds its views, found by id once in the constructor. The
 * root must be a LinearLayout. There are three tabs (all, photo, video), each with its own
 * container, text and indicator, plus one list for the media and one for the folders.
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
 * Views of the media picker (R.layout.activity_media_select).
 */
public final class ActivityMediaSelectBinding {

    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView folderName;
    @NonNull
    public final TextView folderToggle;
    @NonNull
    public final LinearLayout folderPanel;
    /**
     * The three tab rows line up by position with the three texts and indicators below.
     */
    @NonNull
    public final RelativeLayout allTab, photoTab, videoTab;
    @NonNull
    public final TextView allTabText, photoTabText, videoTabText;
    @NonNull
    public final View allIndicator, photoIndicator, videoIndicator;
    @NonNull
    public final RecyclerView rvMedia, rvFolder;

    /**
     * Each lookup returns null if the id is missing from the layout; nothing here checks for it.
     */
    public ActivityMediaSelectBinding(@NonNull View root) {
        // Throws ClassCastException if the root is not a LinearLayout.
        this.root = (LinearLayout) root;
        this.folderName = root.findViewById(R.id.folder_name);
        this.folderToggle = root.findViewById(R.id.folder_toggle);
        this.folderPanel = root.findViewById(R.id.folder_panel);
        this.allTab = root.findViewById(R.id.all_tab);
        this.photoTab = root.findViewById(R.id.photo_tab);
        this.videoTab = root.findViewById(R.id.video_tab);
        this.allTabText = root.findViewById(R.id.all_tab_text);
        this.photoTabText = root.findViewById(R.id.photo_tab_text);
        this.videoTabText = root.findViewById(R.id.video_tab_text);
        this.allIndicator = root.findViewById(R.id.all_indicator);
        this.photoIndicator = root.findViewById(R.id.photo_indicator);
        this.videoIndicator = root.findViewById(R.id.video_indicator);
        this.rvMedia = root.findViewById(R.id.rv_media);
        this.rvFolder = root.findViewById(R.id.rv_folder);
    }

    @NonNull
    public static ActivityMediaSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is returned unattached, for the caller to add.
        return new ActivityMediaSelectBinding(inflater.inflate(R.layout.activity_media_select, null, false));
    }
}
