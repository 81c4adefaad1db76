/*
 * On tap, starts SettingActivity from the media screen with an intent that carries no extras.
 */
package app.actions;

import android.content.Intent;
import android.view.View;

import com.telsara.mosaic.activity.MediaActivity;
import com.telsara.mosaic.activity.SettingActivity;

public class OpenSettingsListener implements View.OnClickListener {

    public final MediaActivity activity;

    public OpenSettingsListener(MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }
}
