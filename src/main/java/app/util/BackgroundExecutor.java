package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One serial background thread for the media scans and other work that must not overlap, and the
 * main-thread Handler that posts results back.
 */
public class BackgroundExecutor {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(NamedThreadFactory.idleThreadFactory);

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void runOnMain(Runnable runnable) {
        handler.post(runnable);
    }
}
