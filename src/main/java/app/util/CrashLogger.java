/*
 * Uncaught-exception handler kept as one shared instance. It only logs the thread and the
 * throwable with its stack trace at error level, then returns.
 */
package app.util;

import android.os.Handler;
import android.util.Log;

public final class CrashLogger implements Thread.UncaughtExceptionHandler {

    public static final CrashLogger instance = new CrashLogger();

    @Override
    public final void uncaughtException(Thread thread, Throwable e) {
        // Reading the field makes sure ThreadHelper is initialized.
        Handler handler = BackgroundExecutor.handler;
        Log.e("ThreadHelper", ": " + thread, e);
    }
}
