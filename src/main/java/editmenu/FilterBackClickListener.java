/*
 * Back button of the filter panel: it hides the panel and restores the filter saved at the last
 * Done into the project. Once an activity is known, it also sends the project's filter to the
 * renderer and shows the main menu.
 */
package editmenu;

import android.view.View;

public class FilterBackClickListener implements View.OnClickListener {

    public final FilterPanel filterMenu;

    public FilterBackClickListener(FilterPanel filterMenu) {
        this.filterMenu = filterMenu;
    }

    @Override
    public void onClick(View v) {

        this.filterMenu.hide();

        this.filterMenu.getActivity().project.setFilterItem(this.filterMenu.filterItem);

        if (this.filterMenu.getActivity() != null) {

            this.filterMenu.getVideoPlayer()
                    .getVideoRenderer()
                    .renderer
                    .setFilterItem(this.filterMenu.getActivity().project.getFilterItem());

            this.filterMenu.getActivity().getMainMenu().show();
        }
    }
}
