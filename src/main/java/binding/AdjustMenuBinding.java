/*
 * Holds the adjust menu's views for the menu code. The constructor is handed views that were
 * already looked up elsewhere and stores the seek bar, done button, list and name label once in
 * final fields.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsara.mosaic.view.edit.seekbar.BoldSeekBar;

/** Views of R.layout.menu_adjust (AdjustMenu). */
public final class AdjustMenuBinding {
    public final BoldSeekBar seekBar;
    public final ImageView btnDone;
    public final RecyclerView recycler;
    public final TextView selectName;

    public AdjustMenuBinding(View root, BoldSeekBar seekBar, ImageView btnBack, ImageView btnDone,
            RecyclerView recycler, TextView selectName) {
        this.seekBar = seekBar;
        this.btnDone = btnDone;
        this.recycler = recycler;
        this.selectName = selectName;
    }
}
