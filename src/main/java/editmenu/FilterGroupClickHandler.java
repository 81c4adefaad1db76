/*
 * Tapping a filter group moves the filter list toward that group by passing the group's
 * startPosition to the list's scrollToPositionProportion.
 */
package editmenu;

import com.telsara.mosaic.bean.adapter.FilterGroupAdapter;
import com.telsara.mosaic.bean.filter.FilterGroup;

public class FilterGroupClickHandler implements FilterGroupAdapter.FilterGroupClickListener {

    public final FilterPanel filterMenu;

    public FilterGroupClickHandler(FilterPanel filterMenu) {
        this.filterMenu = filterMenu;
    }

    @Override
    public void onClick(FilterGroup group) {
        this.filterMenu.binding.rvFilter.scrollToPositionProportion(group.startPosition);
    }
}
