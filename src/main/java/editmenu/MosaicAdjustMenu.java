/*
 * Builds a small panel that edits the project background's lightness. The constructor inflates the
 * layout, finds its views and wires close and done, and both of those only hide the menu.
 * setMosaic adds one slider to the scrolling container on first use and loads the given
 * background's lightness into it. From then on, MosaicAdjustListener writes slider changes into
 * the project's background, not into the object passed to setMosaic.
 */
package editmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.savedstate.MiscUtilsKt;

import app.util.ScreenUtil;

import adjust.MosaicAdjustParams;
import binding.MosaicAdjustMenuBinding;

import com.telsara.mosaic.R;
import com.telsara.mosaic.bean.mosaic.BackgroundMosaic;
import com.telsara.mosaic.view.edit.seekbar.AdjustSeekBar;

public class MosaicAdjustMenu extends AnimatedMenuLayout {

    /**
     * Lightness slider, created on the first setMosaic call and reused after that.
     */
    public AdjustSeekBar adjustSeekBar;
    public MosaicAdjustParams paramsRef;
    public AdjustSeekBar secondSeekBar;

    public MosaicAdjustMenuBinding binding;

    public MosaicAdjustMenu(Context context) {
        super(context, null);

        LayoutInflater.from(getContext()).inflate(R.layout.menu_mosaic_adjust, this);

        View root = this;
        int id;
        // Each lookup sets id first, so a break reaches the throw with the missing view's id.
        missingId: {
            id = R.id.btn_close;
            ImageView btnClose = (ImageView) MiscUtilsKt.findViewByIdRecursive(root, id);
            if (btnClose == null) break missingId;

            id = R.id.btn_done;
            ImageView btnDone = (ImageView) MiscUtilsKt.findViewByIdRecursive(root, id);
            if (btnDone == null) break missingId;

            id = R.id.seek_bar_container;
            LinearLayout seekBarContainer = (LinearLayout) MiscUtilsKt.findViewByIdRecursive(root, id);
            if (seekBarContainer == null) break missingId;

            id = R.id.sv_seek_bar;
            ScrollView svSeekBar = (ScrollView) MiscUtilsKt.findViewByIdRecursive(root, id);
            if (svSeekBar == null) break missingId;

            binding = new MosaicAdjustMenuBinding(this, btnClose, btnDone, seekBarContainer, svSeekBar);
        



        btnClose.setOnClickListener(new MosaicAdjustCloseListener(this));
        binding.btnDone.setOnClickListener(new MosaicAdjustDoneListener(this));
        return;

        }
        // Reached only through a break, with a message that names the resource whose lookup
        // failed.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * Shows the background's lightness (hsl[2]) on the slider; MosaicAdjustListener writes it back
     * as the slider moves. The slider is made on the first call.
     */
    public void setMosaic(BackgroundMosaic mosaic) {
        // The guard makes repeated calls reuse one slider instead of adding more to the container.
        if (adjustSeekBar == null) {
            adjustSeekBar = new AdjustSeekBar(getContext(), null);
            adjustSeekBar.setName("Lightness");
            adjustSeekBar.setDefaultProgress(0.5f);
            adjustSeekBar.setListener(new MosaicAdjustListener(this));
            // Full width and 48 dp tall, converted to pixels for this screen.
            binding.seekBarContainer.addView(adjustSeekBar, LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(48));
        }
        // Runs on every call, so reopening shows the current value. mosaic must not be null
        // because its hsl array is read.
        adjustSeekBar.setProgress(mosaic.hsl[2]);
    }
}
