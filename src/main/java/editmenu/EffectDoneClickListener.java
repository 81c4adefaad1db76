/*
 * Done button of the effect menu: it keeps the project's current effect by copying it into the
 * menu's effectItem, which Back later restores, then hides this menu and shows the main menu.
 */
package editmenu;

import android.view.View;

public class EffectDoneClickListener implements View.OnClickListener {

    public final EffectMenuLayout menu;

    public EffectDoneClickListener(EffectMenuLayout menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {

        if (this.menu.getActivity() == null) {
            return;
        }

        this.menu.effectItem = this.menu.getActivity().project.getEffectItem();

        this.menu.hide();

        this.menu.getActivity().getMainMenu().show();
    }
}
