/*
 * Holds the views of the seek strip layout as fields: the root, the effect bar container, the
 * frame thumbnails and the time cursor bar.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telsara.mosaic.view.play.FrameThumbView;
import com.telsara.mosaic.view.play.ScrollTimeBar;

/** Views of R.layout.player_seek_bar, the seek strip's content. */
public final class PlayerSeekBarBinding {
    public final RelativeLayout root;
    public final LinearLayout effectBarContainer;
    public final FrameThumbView frameThumbView;
    public final ScrollTimeBar timeCursorBar;

    /**
     * Stores the given views as they are. The fields are final, so a new layout needs a new
     * binding.
     */
    public PlayerSeekBarBinding(RelativeLayout root, LinearLayout effectBarContainer, FrameThumbView frameThumbView,
                                ScrollTimeBar timeCursorBar) {
        this.root = root;
        this.effectBarContainer = effectBarContainer;
        this.frameThumbView = frameThumbView;
        this.timeCursorBar = timeCursorBar;
    }
}
