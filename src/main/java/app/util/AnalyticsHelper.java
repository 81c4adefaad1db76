/*
 * Sends Firebase Analytics events. The shared static instance is created lazily on the first call
 * made after MyApplication.context is set, and until then events are dropped.
 */
package app.util;

import android.os.Bundle;

import com.telsara.mosaic.MyApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsHelper {
    public static FirebaseAnalytics analytics;

    public static void logEditEvent(String eventName) {
        if (analytics == null && MyApplication.context != null)
            analytics = FirebaseAnalytics.getInstance(MyApplication.context);
        // The name is trimmed, then spaces and apostrophes become underscores: " Add Text's "
        // becomes "Add_Text_s". Here the result is sent as the content_type parameter of the fixed
        // event.
        String fixedEventName = eventName.trim().replace(" ", "_").replace("'", "_");
        if (analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("content_type", fixedEventName);
            analytics.logEvent("编辑", bundle);
        }
    }

    public static void logEvent(String eventName) {
        if (analytics == null && MyApplication.context != null)
            analytics = FirebaseAnalytics.getInstance(MyApplication.context);
        String fixedEventName = eventName.trim().replaceAll(" ", "_").replaceAll("'", "_");
        if (analytics != null) {
            analytics.logEvent(fixedEventName, null);
        }
    }
}
