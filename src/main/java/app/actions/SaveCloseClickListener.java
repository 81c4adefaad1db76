/*
 * Close button on the save screen; it only finishes SaveActivity.
 */
package app.actions;

import android.view.View;

import com.telsara.mosaic.activity.SaveActivity;

public class SaveCloseClickListener implements View.OnClickListener
{
    public final SaveActivity activity;

    public SaveCloseClickListener(SaveActivity activity)
    {this.activity = activity;}

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
