/*
 * Closes the editor from its cancel button. It detaches the seek bar callback, releases the
 * player, then finishes the activity.
 */
package app.actions;

import android.view.View;

import com.telsara.mosaic.activity.EditActivity;

public class EditCancelClickListener implements View.OnClickListener
{
    public final EditActivity activity;

    public EditCancelClickListener(EditActivity activity)
    {this.activity = activity;}

    @Override
    public void onClick(final View view) {
        activity.getPlayerSeekBar().callback = null;
        activity.getPlayer().release();
        activity.finish();
    }
}
