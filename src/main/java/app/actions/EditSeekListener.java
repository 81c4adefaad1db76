/*
 * Seek bar callback for the editor. When a seek finishes, it hides the loading view if there is
 * one and re-enables the function navigation and the save button.
 */
package app.actions;

import android.view.View;

import com.telsara.mosaic.activity.EditActivity;
import com.telsara.mosaic.view.play.PlayerSeekBar;

public class EditSeekListener implements PlayerSeekBar.Callback
{
    public final EditActivity activity;

    public EditSeekListener(EditActivity activity)
    {this.activity = activity;}

    public void onSeekFinished()
    {
        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(View.GONE);
        }

        activity.functionNavAdapter.setEnable(true);
        activity.binding.saveButton.setEnabled(true);
    }
}
