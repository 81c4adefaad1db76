/*
 * On tap, passes the app's own package name to SettingActivity.openAppPage. Any Exception from
 * that call is printed and otherwise ignored.
 */
package app.actions;

import android.view.View;

import com.telsara.mosaic.activity.SettingActivity;

public class RateAppListener implements View.OnClickListener {

    public final SettingActivity activity;

    public RateAppListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String packageName = activity.getPackageName();
        try {
            activity.openAppPage(packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
