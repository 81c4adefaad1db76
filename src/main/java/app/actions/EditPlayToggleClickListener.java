/*
 * Toggles editor playback, with the play button's selected state following the player. Pausing
 * only clears the player's playing flag, while resuming calls startPlayback.
 */
package app.actions;

import android.view.View;

import com.telsara.mosaic.activity.EditActivity;

public class EditPlayToggleClickListener implements View.OnClickListener
{
    public final EditActivity activity;

    public EditPlayToggleClickListener(EditActivity activity)
    {this.activity = activity;}

    @Override
    public void onClick(View v)
    {
        // The player's own flag, not the button's state, decides which branch runs.
        if (activity.getPlayer().playing) {
            activity.binding.playButton.setSelected(false);
            activity.getPlayer().playing = false;
        } else {
            activity.binding.playButton.setSelected(true);
            activity.getPlayer().startPlayback();
        }
    }
}
