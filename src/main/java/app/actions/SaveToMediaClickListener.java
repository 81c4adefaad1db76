/*
 * Leaves the save screen for MediaActivity and finishes SaveActivity, so Back does not return to
 * it.
 */
package app.actions;

import android.content.Intent;
import android.view.View;

import com.telsara.mosaic.activity.MediaActivity;
import com.telsara.mosaic.activity.SaveActivity;

public class SaveToMediaClickListener implements View.OnClickListener
{
    public final SaveActivity activity;

    public SaveToMediaClickListener(SaveActivity activity)
    {this.activity = activity;}

    @Override
    public void onClick(View view) {
        final Intent intent = new Intent(activity, MediaActivity.class);

        activity.startActivity(intent);
        activity.finish();
    }
}
