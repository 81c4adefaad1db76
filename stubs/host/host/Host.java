/*
 * The host's part of a run under Robolectric: what the device and the user would do. It
 * registers the MediaStore stand-in, answers permission prompts as a user tapping "Allow", lets
 * the app's threads finish their work, gives SurfaceViews their surface, and stands for the
 * device's video decoding and encoder and for the frames an export's decoder hands on.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.concurrent.TimeUnit;

import app.export.VideoExporter;
import app.render.GlVideoRenderer;
import app.util.BackgroundExecutor;
import app.video.VideoDecoder;

public final class Host {

    public static void registerMediaStore(File folder) {
        MediaStoreProvider.folder = folder;
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /**
     * Plays the device's video decoding, which Robolectric lacks, for the MP4 files under the
     * folder: each one's track (size, duration and frame rate from its own header) is given to the
     * extractor, and the retriever gives its duration and a frame a second. The frames are blank:
     * no pixels are decoded here.
     */
    public static void registerVideoDecoding(File folder) throws IOException {
        List<Path> files;
        try (Stream<Path> walk = Files.walk(folder.toPath())) {
            files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        for (Path file : files) {
            Mp4Header header = Mp4Header.read(file);
            if (header == null) continue;
            DataSource source = DataSource.toDataSource(file.toString());
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, header.width, header.height);
            format.setLong(MediaFormat.KEY_DURATION, header.durationMs * 1000L);
            if (header.frameRate > 0) format.setInteger(MediaFormat.KEY_FRAME_RATE, header.frameRate);
            ShadowMediaExtractor.addTrack(source, format, Files.readAllBytes(file));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(header.durationMs));
            for (long t = 0; t < header.durationMs; t += 1000) {
                ShadowMediaMetadataRetriever.addFrame(source, t * 1000L, Bitmap.createBitmap(header.width, header.height, Bitmap.Config.ARGB_8888));
            }
        }
    }

    /**
     * Registers the device's H.264 encoder (Robolectric's passes the data through). It records the
     * format it is configured with in the returned array, or refuses it, as a device without an
     * encoder for that size does.
     */
    public static MediaFormat[] registerEncoder(boolean refuses) {
        MediaFormat[] configured = new MediaFormat[1];
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(512, 512,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    @Override
                    public void process(ByteBuffer in, ByteBuffer out) {
                        out.put(in);
                    }

                    @Override
                    public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
                        if (refuses) throw new IllegalStateException("this device has no encoder for " + format);
                        configured[0] = format;
                    }
                }));
        return configured;
    }

    /** Grants what the activity asked for last and hands it the result, as "Allow" does. */
    public static void allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) return;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Runs the main looper, the app's own looper threads and its background thread until they have nothing left. */
    public static void settle() throws Exception {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            BackgroundExecutor.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) shadowOf(looper).idle();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Plays the device's part in a video export: each frame the decoder releases reaches the
     * export's SurfaceTexture, and the renderer is told, until the export has ended.
     */
    public static void driveExportFrames(VideoExporter exporter) {
        Thread host = new Thread(() -> {
            while (!exporter.executor.isTerminated()) {
                GlVideoRenderer drawer = exporter.drawer;
                Object source = drawer.segmentTimeline.current;
                boolean pending;
                synchronized (drawer.lock) {
                    pending = drawer.dirty;
                }
                if (pending && source instanceof VideoDecoder && ((VideoDecoder) source).surfaceTexture != null) {
                    drawer.onFrameAvailable(((VideoDecoder) source).surfaceTexture);
                }
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        host.setDaemon(true);
        host.start();
    }

    /** Gives each SurfaceView under the view its surface, as the device's window manager does. */
    public static void createSurfaces(View view) {
        if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) createSurfaces(((ViewGroup) view).getChildAt(i));
        }
    }
}
