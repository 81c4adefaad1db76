package share;

import android.content.Context;

/**
 * The text the settings screen shares about the app: a link to its store page.
 */
public class ShareContent {
    public String text;

    public ShareContent(Context context) {
        text = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }
}
