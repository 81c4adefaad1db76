package tasks;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import com.telsara.mosaic.config.FileManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.export.ExportConfig;
import app.export.FileScanCallback;
import app.export.VideoExporter;
import app.render.GlVideoRenderer;
import app.render.SegmentTimeline;

/**
 * The two queued export jobs: the video export on the exporter's event thread, and the image export
 * of the frame shown now, with its edits, on the GL thread.
 */
public class QueuedRunnable implements Runnable {

    private final VideoExporter exporter;
    private final ExportConfig config;
    private final GlVideoRenderer renderer;
    private final FileScanCallback notifier;

    public QueuedRunnable(VideoExporter exporter, ExportConfig config) {
        this.exporter = exporter;
        this.config = config;
        this.renderer = null;
        this.notifier = null;
    }

    public QueuedRunnable(GlVideoRenderer renderer, FileScanCallback notifier) {
        this.exporter = null;
        this.config = null;
        this.renderer = renderer;
        this.notifier = notifier;
    }

    @Override
    public void run() {
        if (exporter != null) {
            exporter.runExport(config);
        } else {
            exportImage();
        }
    }

    /** The edited frame at the preview's size, read back, as MOART_Image_<date>.jpg in the result folder, then scanned. */
    private void exportImage() {
        if (renderer.renderer == null) return;
        SegmentTimeline timeline = renderer.segmentTimeline;
        int width = timeline.width, height = timeline.height;
        int texture = renderer.renderer.applyEffectsAt(renderer.frameIndex, width, height, renderer.startTime);

        int[] framebuffer = new int[1];
        GLES20.glGenFramebuffers(1, framebuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0);
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        // Frame textures keep bitmap row order, so the rows read back are already top first.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glDeleteFramebuffers(1, framebuffer, 0);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        pixels.rewind();
        bitmap.copyPixelsFromBuffer(pixels);
        String name = "MOART_Image_" + new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss", Locale.US).format(new Date()) + ".jpg";
        String path = FileManager.getInstance().getResultDirPath() + name;
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.e("QueuedRunnable", "exportImage: ", e);
            return;
        } finally {
            bitmap.recycle();
        }
        notifier.scanFile(path);
    }
}
