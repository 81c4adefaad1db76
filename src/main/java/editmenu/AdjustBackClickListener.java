/*
 * Cancels the adjust menu. It hides the menu, resets the working params from the project's stored
 * params, gives the stored params back to the renderer and reopens the main menu.
 */
package editmenu;

import android.view.View;

public class AdjustBackClickListener implements View.OnClickListener {

    public final AdjustMenu menu;

    public AdjustBackClickListener(AdjustMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.hide();
        // The copy runs from project to menu, so any slider changes are dropped.
        menu.params.copyParam(menu.getActivity().project.getAdjustParams());

        if (menu.getActivity() != null) {
            menu.getVideoPlayer().getVideoRenderer().renderer.setAdjustParams(menu.getActivity().project.getAdjustParams());

            menu.getActivity().getMainMenu().show();
        }
    }
}
