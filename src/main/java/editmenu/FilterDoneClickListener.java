/*
 * Done button of the filter panel: it hides the panel and saves the project's current filter as
 * the panel's filterItem, which a later Back returns to. It then sends that filter to the renderer
 * and shows the main menu.
 */
package editmenu;

import android.view.View;

public class FilterDoneClickListener implements View.OnClickListener {

    public final FilterPanel filterMenu;

    public FilterDoneClickListener(FilterPanel filterMenu) {
        this.filterMenu = filterMenu;
    }

    @Override
    public void onClick(View v) {

        this.filterMenu.hide();

        this.filterMenu.filterItem = this.filterMenu.getActivity().project.getFilterItem();

        if (this.filterMenu.getActivity() != null) {

            this.filterMenu.getVideoPlayer()
                    .getVideoRenderer()
                    .renderer
                    .setFilterItem(this.filterMenu.getActivity().project.getFilterItem());

            this.filterMenu.getActivity().getMainMenu().show();
        }
    }
}
