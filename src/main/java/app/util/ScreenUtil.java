/*
 * Converts dp to pixels and caches the screen width, both using the application context captured
 * when this class is first used.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.telsara.mosaic.MyApplication;

public class ScreenUtil {

    public static final Context appContext = MyApplication.instance;

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds the result: 10 dp at density 2.75 is 27.5, which
        // gives 28.
        return (int) (dp * appContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int screenWidth;

    public static int getScreenWidth() {
        if (screenWidth == 0) {
            WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // If the window manager is null, the width stays 0 and is queried again on the next
            // call.
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            }
            screenWidth = displayMetrics.widthPixels;
        }
        return screenWidth;
    }
}
