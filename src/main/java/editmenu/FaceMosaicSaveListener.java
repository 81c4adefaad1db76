/*
 * Confirms face mosaic edits. It stores the project's current mosaic as savedMosaic, which a later
 * back click restores, then hides this menu and shows the main menu.
 */
package editmenu;

import android.view.View;

public class FaceMosaicSaveListener implements View.OnClickListener {

    public final FaceMosaicMenu menu;

    public FaceMosaicSaveListener(FaceMosaicMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.savedMosaic = menu.getActivity().project.getMosaic();

        menu.hide();
        if (menu.getActivity() != null) {
            menu.getActivity().getMainMenu().show();
        }
    }
}
