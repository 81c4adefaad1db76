/*
 * Thread factory whose behavior is picked by an integer kind fixed at construction; the static
 * instances cover kinds 0 through 8, one per worker role. Each call makes a new, unstarted thread
 * for the runnable and names it by kind. Only kind 0 also installs the shared CrashLogger handler.
 * The factory keeps no state between calls, so one instance can serve any number of executors.
 */
package app.util;

import android.os.Handler;

import app.export.BaseVideoExporter;
import com.telsara.mosaic.view.play.VideoPlayer;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

    public static final NamedThreadFactory idleThreadFactory = new NamedThreadFactory(0);
    public static final NamedThreadFactory exportEventThreadFactory = new NamedThreadFactory(1);
    public static final NamedThreadFactory exportRenderThreadFactory = new NamedThreadFactory(2);
    public static final NamedThreadFactory exportVencThreadFactory = new NamedThreadFactory(3);
    public static final NamedThreadFactory exportAencThreadFactory = new NamedThreadFactory(4);
    public static final NamedThreadFactory exportMuxThreadFactory = new NamedThreadFactory(5);
    public static final NamedThreadFactory decodeThreadFactory = new NamedThreadFactory(6);
    public static final NamedThreadFactory audioThreadFactory = new NamedThreadFactory(7);

    public static final NamedThreadFactory defaultThreadFactory = new NamedThreadFactory(8);

    /**
     * Set once per instance. The constructor is public, so kinds other than the static ones can be
     * created.
     */
    public final int kind;

    public NamedThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // Every thread of a kind gets the same name, so a name identifies a role, not a single
        // thread.
        final Thread thread;
        // The unused field reads below make sure the owning classes are initialized.
        switch (kind) {
            case 0: {
                Handler handler = BackgroundExecutor.handler;
                thread = new Thread(runnable);
                thread.setName("TH_IDLEThreadHelper");
                // Only this kind routes uncaught exceptions to CrashLogger. Other kinds fall back
                // to their thread group or the global default handler.
                thread.setUncaughtExceptionHandler(CrashLogger.instance);
                break;
            }
            case 1: {
                // Kinds 1 to 5 differ only in name, so the threads of the export pipeline can be
                // told apart in traces and logs.
                boolean supportsFenceSync = BaseVideoExporter.SUPPORTS_FENCE_SYNC;
                thread = new Thread(runnable);
                thread.setName("Export Event");
                break;
            }
            case 2: {
                boolean supportsFenceSync = BaseVideoExporter.SUPPORTS_FENCE_SYNC;
                thread = new Thread(runnable);
                thread.setName("Export Render");
                break;
            }
            case 3: {
                boolean supportsFenceSync = BaseVideoExporter.SUPPORTS_FENCE_SYNC;
                thread = new Thread(runnable);
                thread.setName("Export VEnc");
                break;
            }
            case 4: {
                boolean supportsFenceSync = BaseVideoExporter.SUPPORTS_FENCE_SYNC;
                thread = new Thread(runnable);
                thread.setName("Export AEnc");
                break;
            }
            case 5: {
                boolean supportsFenceSync = BaseVideoExporter.SUPPORTS_FENCE_SYNC;
                thread = new Thread(runnable);
                thread.setName("Export Mux");
                break;
            }
            case 6: {
                // Kinds 6 and 7 likewise differ only in name.
                int none = VideoPlayer.NONE;
                thread = new Thread(runnable);
                thread.setName("Decode Thread");
                break;
            }
            case 7: {
                int none = VideoPlayer.NONE;
                thread = new Thread(runnable);
                thread.setName("Audio Thread");
                break;
            }
            default:
                // Kinds outside 0..7, including 8, get the heartbeat executor's thread name.
                thread = new Thread(runnable, "heartbeat-information-executor");
                break;
        }

        return thread;
    }

}
