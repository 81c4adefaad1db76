/*
 * Confirms background edits. It stores the project's current background as savedBackground, which
 * a later back click restores, then hides this menu and reopens the main menu.
 */
package editmenu;

import android.view.View;

public class BackgroundSaveListener implements View.OnClickListener {

    public final BackgroundMosaicMenu menu;

    public BackgroundSaveListener(BackgroundMosaicMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.savedBackground = menu.getActivity().project.getBackground();

        menu.hide();

        if (menu.getActivity() != null) {
            menu.getActivity().getMainMenu().show();
        }
    }
}
