/*
 * Handles a tap on an adjust item. It makes the item the one the slider edits and loads that
 * item's current value and name into the slider and label.
 */
package editmenu;

import com.telsara.mosaic.bean.adapter.AdjustItemAdapter;
import com.telsara.mosaic.bean.adjust.AdjustItem;

public class AdjustItemSelectListener implements AdjustItemAdapter.AdjustItemClickListener {

    public final AdjustMenu menu;

    public AdjustItemSelectListener(AdjustMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(AdjustItem item) {
        menu.selectedItem = item;
        menu.binding.seekBar.setDefaultProgress(0.5f);
        // The value is read per type from the working params, so each item shows its own edit.
        menu.binding.seekBar.setProgress(menu.params.getParam(menu.selectedItem.type));
        menu.binding.selectName.setText(item.name);
    }
}
