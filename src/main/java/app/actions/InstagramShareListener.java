/*
 * On tap, hands SaveActivity.shareTo the Instagram package name, the class name of its share
 * handler activity and the label "Instagram".
 */
package app.actions;

import android.view.View;

import com.telsara.mosaic.activity.SaveActivity;

public class InstagramShareListener implements View.OnClickListener {

    public final SaveActivity activity;

    public InstagramShareListener(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SaveActivity.shareTo(activity, "com.instagram.android", 
            "com.instagram.share.handleractivity.ShareHandlerActivity", "Instagram");
    }
}
