/*
 * Previews a tapped effect at once by writing it into the project, the renderer and the seek bar.
 * The menu's Done keeps it and Back restores the saved one. The NONE id clears all three places,
 * and any other id is applied from zero to the player's duration. When playback is paused, a
 * single frame is rendered so the change shows immediately.
 */
package editmenu;

import com.telsara.mosaic.bean.adapter.EffectItemAdapter;
import com.telsara.mosaic.bean.effect.EffectId;
import com.telsara.mosaic.bean.effect.EffectItem;

public class EffectItemClickHandler implements EffectItemAdapter.EffectItemClickListener {

    public final EffectMenuLayout effectMenu;

    public EffectItemClickHandler(EffectMenuLayout effectMenu) {
        this.effectMenu = effectMenu;
    }

    @Override
    public void onClick(EffectItem effectItem) {

        if (this.effectMenu.getVideoPlayer() == null) {
            return;
        }

        if (effectItem.effectId == EffectId.NONE) {

            this.effectMenu.getActivity().project.setEffectItem(null);

            this.effectMenu.getVideoRenderer().renderer.setEffectItem(null);

            this.effectMenu.getActivity().getPlayerSeekBar().removeEffect();

            if (!this.effectMenu.getVideoPlayer().playing) {
                this.effectMenu.getVideoRenderer().renderFrame();
            }

        } else {

            effectItem.startTime = 0L;
            // The effect covers the whole clip, for example a duration of 8000 gives a range of 0
            // to 8000.
            effectItem.endTime = this.effectMenu.getVideoPlayer().getPlayInfo().duration;

            this.effectMenu.getActivity().project.setEffectItem(effectItem);

            this.effectMenu.getVideoRenderer().renderer.setEffectItem(effectItem);

            this.effectMenu.getActivity().getPlayerSeekBar().addEffect(effectItem, this.effectMenu.effectListener);

            if (!this.effectMenu.getVideoPlayer().playing) {
                this.effectMenu.getVideoRenderer().renderFrame();
            }
        }
    }
}
