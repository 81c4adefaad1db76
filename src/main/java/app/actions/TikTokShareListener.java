/*
 * On tap, passes the TikTok package name, its system share activity class and the label "Tik Tok"
 * to SaveActivity.shareTo.
 */
package app.actions;

import android.view.View;

import com.telsara.mosaic.activity.SaveActivity;

public class TikTokShareListener implements View.OnClickListener {

    public final SaveActivity activity;

    public TikTokShareListener(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SaveActivity.shareTo(activity, "com.ss.android.ugc.aweme", "com.ss.android.ugc.aweme.share.SystemShareActivity", "Tik Tok");
    }
}
