/*
 * Confirms the adjust menu. It hides the menu, copies the working params into the project's stored
 * params, renders with them and reopens the main menu.
 */
package editmenu;

import android.view.View;

public class AdjustDoneClickListener implements View.OnClickListener {

    public final AdjustMenu menu;

    public AdjustDoneClickListener(AdjustMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.hide();
        // This is the opposite copy direction from the back listener, so the edits persist.
        menu.getActivity().project.getAdjustParams().copyParam(menu.params);

        if (menu.getActivity() != null) {
            menu.getVideoPlayer().getVideoRenderer().renderer.setAdjustParams(menu.getActivity().project.getAdjustParams());

            menu.getActivity().getMainMenu().show();
        }
    }
}
