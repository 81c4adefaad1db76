/*
 * Returns total device RAM in whole decimal gigabytes, cached after the first nonzero result.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryUtil {

    public static int totalMemoryGb;

    public static int getTotalMemoryGb(Context context) {
        if (totalMemoryGb > 0) {
            return totalMemoryGb;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        // Bytes are divided by 10^9 and rounded: 5,800,000,000 bytes gives 5.8, so 6.
        return totalMemoryGb = Math.round((memoryInfo.totalMem * 1.0f / 1000.0f / 1000.0f) / 1000.0f);
    }
}
