/*
 * On tap, passes the Facebook package name, the class name of its share handler activity and the
 * label "Facebook" to SaveActivity.shareTo.
 */
package app.actions;

import android.view.View;

import com.telsara.mosaic.activity.SaveActivity;

public class FacebookShareListener implements View.OnClickListener {

    public final SaveActivity activity;

    public FacebookShareListener(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SaveActivity.shareTo(activity, "com.facebook.katana", 
            "com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias", "Facebook");
    }
}
