/*
 * Closes the settings screen on tap by finishing SettingActivity.
 */
package app.actions;

import android.view.View;

import com.telsara.mosaic.activity.SettingActivity;

public class SettingCloseListener implements View.OnClickListener {

    public final SettingActivity activity;

    public SettingCloseListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
