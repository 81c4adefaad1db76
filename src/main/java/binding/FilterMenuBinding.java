/*
 * Finds the filter menu's views by id under a given root and keeps them in final fields for the
 * panel's code.
 */
package binding;

import android.view.View;
import android.widget.ImageView;

import com.telsara.mosaic.R;
import com.telsara.mosaic.view.RecyclerViewX;
import com.telsara.mosaic.view.edit.seekbar.BoldSeekBar;

/** Views of R.layout.menu_filter (FilterPanel). */
public final class FilterMenuBinding {
    public final ImageView btnBack;
    public final ImageView btnDone;
    public final RecyclerViewX rvFilter;
    public final RecyclerViewX rvFilterGroup;
    public final BoldSeekBar sbStrength;

    /**
     * findViewById returns null when an id is not under root, so any field is null if root holds
     * another layout.
     */
    public FilterMenuBinding(View root) {
        this.btnBack = root.findViewById(R.id.btn_back);
        this.btnDone = root.findViewById(R.id.btn_done);
        this.rvFilter = root.findViewById(R.id.rv_filter);
        this.rvFilterGroup = root.findViewById(R.id.rv_filter_group);
        this.sbStrength = root.findViewById(R.id.sb_strength);
    }
}
