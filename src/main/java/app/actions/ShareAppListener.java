/*
 * Opens a system chooser titled "share" for a text/plain ACTION_SEND intent. EXTRA_TEXT is filled
 * from ShareContent only when its text is neither null nor empty; otherwise the intent carries no
 * text.
 */
package app.actions;

import android.content.Intent;
import android.view.View;

import com.telsara.mosaic.activity.SettingActivity;

import share.ShareContent;

public class ShareAppListener implements View.OnClickListener {

    public final SettingActivity activity;

    public ShareAppListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ShareContent content = new ShareContent(activity);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        String text = content.text;
        if (text != null && !"".equals(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, content.text);
        }

        // FLAG_ACTIVITY_NEW_TASK is set on the inner send intent, which createChooser then wraps.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(Intent.createChooser(intent, "share"));
    }
}
