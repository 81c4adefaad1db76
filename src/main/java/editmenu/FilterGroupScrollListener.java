/*
 * Keeps the group tab row in step with the filter list. On each scroll it takes the layout
 * positions of the first and last attached children and finds the group whose start range holds
 * their midpoint. It then selects and centres that group's tab. The search assumes groups are
 * listed in rising startPosition order.
 */
package editmenu;

import androidx.recyclerview.widget.RecyclerView;


public class FilterGroupScrollListener extends RecyclerView.OnScrollListener {

    public final FilterPanel filterMenu;

    public FilterGroupScrollListener(FilterPanel filterMenu) {
        this.filterMenu = filterMenu;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (this.filterMenu.groupAdapter == null
                || this.filterMenu.groupAdapter.getFilterGroupList() == null) {
            return;
        }

        int firstVisibleItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastVisibleItem = recyclerView.getChildLayoutPosition(
                recyclerView.getChildAt(recyclerView.getChildCount() - 1)
        );

        // Children at positions 4 to 9 give (9+4)/2+1 = 7.
        int center = (lastVisibleItem + firstVisibleItem) / 2 + 1;

        for (int i = 0; i < this.filterMenu.groupAdapter.getFilterGroupList().size(); i++) {

            // it is the next group's index, capped at the last one. With groups starting at 0, 5
            // and 10 and center 7, i=0 fails because 5 is not above 7, and i=1 matches because 10
            // > 7 and 5 <= 7.
            int it = Math.min(i + 1, this.filterMenu.groupAdapter.getFilterGroupList().size() - 1);

            if (this.filterMenu.groupAdapter.getFilterGroupList().get(it).startPosition > center
                    && this.filterMenu.groupAdapter.getFilterGroupList().get(i).startPosition <= center) {
                this.filterMenu.groupAdapter.setCurPos(i);
                this.filterMenu.binding.rvFilterGroup.centerItem(i);
                break;
            } else if (it == this.filterMenu.groupAdapter.getFilterGroupList().size() - 1) {
                this.filterMenu.groupAdapter.setCurPos(it);
                this.filterMenu.binding.rvFilterGroup.centerItem(it);
                break;
            }
        }
    }
}
