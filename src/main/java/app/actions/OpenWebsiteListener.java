/*
 * Opens the home page URL in whatever app handles ACTION_VIEW for it. If no app can take the
 * intent, the ActivityNotFoundException is caught and a short toast is shown instead.
 */
package app.actions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.telsara.mosaic.MyApplication;
import com.telsara.mosaic.activity.SettingActivity;

public class OpenWebsiteListener implements View.OnClickListener {

    public final SettingActivity activity;

    public OpenWebsiteListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://homepage.example"));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The toast is built with the application context from MyApplication, not the
            // activity.
            Toast.makeText(MyApplication.context, "No Browser Found", Toast.LENGTH_SHORT).show();
        }
    }
}
