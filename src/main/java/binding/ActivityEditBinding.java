/*
 * Inflates the editor layout and holds its views, each found by id once in the constructor. The
 * root must be a FrameLayout. Callers use getRoot as the content view and reach the player, seek
 * bar, sticker layer and menus through the fields.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsara.mosaic.R;
import com.telsara.mosaic.view.edit.EditFunctionRv;
import com.telsara.mosaic.view.edit.FunctionViewContainer;
import com.telsara.mosaic.view.play.PlayerSeekBar;
import com.telsara.mosaic.view.play.VideoPlayer;
import com.telsara.mosaic.view.sticker.StickerLayerView;

/**
 * Views of the editor screen (R.layout.activity_edit).
 */
public final class ActivityEditBinding {

    @NonNull
    public final FrameLayout root;
    @NonNull
    public final View cancelButton, saveButton, playButton, loadingView;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final FunctionViewContainer functionContainer;
    @NonNull
    public final VideoPlayer videoPlayer;
    @NonNull
    public final PlayerSeekBar seekBar;
    @NonNull
    public final StickerLayerView stickerLayerView;
    @NonNull
    public final EditFunctionRv functionRv;
    @NonNull
    public final FrameLayout menuContainer;

    public ActivityEditBinding(@NonNull View root) {
        // The cast throws ClassCastException if the layout's root is not a FrameLayout.
        this.root = (FrameLayout) root;
        this.cancelButton = root.findViewById(R.id.btn_cancel);
        this.saveButton = root.findViewById(R.id.btn_save);
        this.playButton = root.findViewById(R.id.play_button);
        this.loadingView = root.findViewById(R.id.loading_view);
        this.timeText = root.findViewById(R.id.time_text);
        this.functionContainer = root.findViewById(R.id.function_container);
        this.videoPlayer = root.findViewById(R.id.video_player);
        this.seekBar = root.findViewById(R.id.seek_bar);
        this.stickerLayerView = root.findViewById(R.id.sticker_layer);
        this.functionRv = root.findViewById(R.id.function_rv);
        this.menuContainer = root.findViewById(R.id.menu_container);
    }

    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must add the root itself, for
        // example with setContentView.
        return new ActivityEditBinding(inflater.inflate(R.layout.activity_edit, null, false));
    }
}
