/*
 * On tap, passes the Twitter package name, its composer activity class and the label "Twitter" to
 * SaveActivity.shareTo.
 */
package app.actions;

import android.view.View;

import com.telsara.mosaic.activity.SaveActivity;

public class TwitterShareListener implements View.OnClickListener {

    public final SaveActivity activity;

    public TwitterShareListener(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SaveActivity.shareTo(activity, "com.twitter.android", "com.twitter.composer.ComposerActivity", "Twitter");
    }
}
