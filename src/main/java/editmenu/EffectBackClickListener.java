/*
 * Back button of the effect menu: it restores the effect saved at the last Done into the seek bar,
 * the project and the renderer, with a null saved item removing the effect. It then hides this
 * menu and shows the main menu, and does nothing before the menu's first show.
 */
package editmenu;

import android.view.View;

public class EffectBackClickListener implements View.OnClickListener {

    public final EffectMenuLayout menu;

    public EffectBackClickListener(EffectMenuLayout menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {

        if (this.menu.getActivity() == null) {
            return;
        }

        if (this.menu.effectItem == null) {
            this.menu.getActivity().getPlayerSeekBar().removeEffect();
        } else {
            this.menu.getActivity().getPlayerSeekBar().addEffect(this.menu.effectItem, this.menu.effectListener);
        }

        this.menu.getActivity().project.setEffectItem(this.menu.effectItem);

        this.menu.getVideoRenderer().renderer.setEffectItem(this.menu.effectItem);

        this.menu.hide();

        this.menu.getActivity().getMainMenu().show();
    }
}
