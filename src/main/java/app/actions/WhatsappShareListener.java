/*
 * On tap, passes the WhatsApp package name, its ContactPicker activity class and the label
 * "Whatsapp" to SaveActivity.shareTo.
 */
package app.actions;

import android.view.View;

import com.telsara.mosaic.activity.SaveActivity;

public class WhatsappShareListener implements View.OnClickListener {

    public final SaveActivity activity;

    public WhatsappShareListener(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SaveActivity.shareTo(activity, "com.whatsapp", "com.whatsapp.ContactPicker", "Whatsapp");
    }
}
