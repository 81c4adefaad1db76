/*
 * Cancels background edits. It removes the current background's bar from the player seek bar and
 * restores the background saved at the last confirm, re-adding its bar when there is one. It then
 * gives that background to the project and renderer and returns to the main menu.
 */
package editmenu;

import android.view.View;

public class BackgroundBackClickListener implements View.OnClickListener {

    public final BackgroundMosaicMenu menu;

    public BackgroundBackClickListener(BackgroundMosaicMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.getActivity().getPlayerSeekBar().removeMosaic(menu.getActivity().project.getBackground());

        if  (menu.savedBackground != null) {
            menu.getActivity().getPlayerSeekBar().addBackgroundMosaic(menu.savedBackground, menu.backgroundListener);
        }
        // When nothing was saved, null is passed to both the project and the renderer.
        menu.getActivity().project.setBackground(menu.savedBackground);
        menu.getVideoRenderer().renderer.setBackgroundMosaic(menu.savedBackground);

        menu.hide();

        if (menu.getActivity() != null) {
            menu.getActivity().getMainMenu().show();
        }
    }
}
