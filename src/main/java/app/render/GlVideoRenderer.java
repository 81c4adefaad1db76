/*
 * Plays a timeline of video and image segments through OpenGL on its own handler thread. start
 * creates the EGL core, thread and surface, then posts the init GlTask. Until init sets ready,
 * postTask queues work in pendingTasks; after that it runs work inline on the GL thread or posts
 * it there. Frames from segment decoders arrive in onFrameAvailable and become MosaicTasks.
 * seekSegments and advanceToTime step the current source toward a time, and release posts teardown
 * and quits the thread only once.
 */
package app.render;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import app.egl.EglCore;
import app.export.ExportConfig;
import media.MediaType;
import app.mosaic.task.MosaicTask;
import app.video.ImageSegmentSource;
import app.video.SegmentSource;
import app.video.VideoDecoder;

import com.telsara.mosaic.bean.VideoSegment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GlVideoRenderer implements SurfaceTexture.OnFrameAvailableListener, VideoDecoder.FrameCallback, ImageSegmentSource.DecoderHandle {

    public static final float[] BACKGROUND_COLOR = {0.9375f, 0.9375f, 0.9375f, 1.0f};

    /**
     * Changed only by a seek request, and passed to the effect chain on each render.
     */
    public long startTime;
    public EglCore eglCore;
    public EGLSurface eglSurface;

    /**
     * Holds tasks posted before init finishes. It is guarded by its own monitor, and the init task
     * drains and clears it.
     */
    public final List<Runnable> pendingTasks = new ArrayList<>();

    public boolean ready = false;
    /**
     * Whether onInitialized has been delivered; it decides which callback later inits send.
     */
    public boolean initialized = false;
    public boolean released = false;  // 标记是否已释放，防止重复释放

    public Handler glHandler;
    public HandlerThread glThread;

    public int width;
    public int height;

    /**
     * Guards dirty. requestRender and onFrameDecoded set dirty to true under it.
     */
    public final Object lock = new Object();
    public boolean dirty = true;

    /**
     * 0 means none exists yet. Init creates it, teardown deletes it, and each VideoDecoder made by
     * addSegment decodes into it.
     */
    public int textureId = 0;
    public int frameIndex = 0;

    public MaskRenderer mainMaskRenderer;
    public MaskRenderer auxMaskRenderer;

    public MosaicRenderer renderer;
    public final SegmentTimeline segmentTimeline = new SegmentTimeline();

    public RenderCallback callback;

    public ExportConfig exportConfig;

    /**
     * Ignored until ready, so segments added before init finishes are dropped, not queued. Video
     * segments decode into the shared textureId, and other media types become image sources.
     */
    public void addSegment(VideoSegment segment) {
        if (segment == null) return;

        if (ready) {
            if (segment.mediaType == MediaType.VIDEO) {
                segmentTimeline.segments.add(new VideoDecoder(segment, this, this, textureId));
            } else {
                segmentTimeline.segments.add(new ImageSegmentSource(segment, this, this));
            }
        }
    }

    public GlVideoRenderer() {
        mainMaskRenderer = new MaskRenderer();
        auxMaskRenderer = new MaskRenderer();
    }

    /**
     * Reuses an existing EGL core and thread, so start can run again after the surface was
     * destroyed. Each call makes a new EGL surface, a 2x2 offscreen one when no Surface is given,
     * and posts init as kind 3, which reaches GlTask's default branch.
     */
    public void start(EglCore sharedContext, Surface surface) {
        if (eglCore == null) {
            eglCore = new EglCore(sharedContext == null ? null : sharedContext.eglContext, 0);
        }

        if (glThread == null) {
            glThread = new HandlerThread("GLThread");
            glThread.start();
            glHandler = new Handler(glThread.getLooper());
        }

        if (surface != null) {
            eglSurface = eglCore.createWindowSurface(surface);
        } else {
            eglSurface = eglCore.createOffscreenSurface(2, 2);
        }

        glHandler.post(new GlTask(this, 3));
    }

    public void requestRender(boolean isSeek, long startTime) {
        if (isSeek) {
            this.startTime = startTime;
        }

        synchronized (lock) {
            dirty = true;
        }
    }

    /**
     * Runs once. The callback is cleared first so no later init or render notifies. When ready,
     * queued handler messages are removed so teardown runs next. When not ready, teardown waits in
     * pendingTasks and runs only if init completes. quitSafely still runs messages already due,
     * including a teardown posted before it.
     */
    public void release() {
        if (released) return;

        callback = null;
        if (ready) {
            glHandler.removeCallbacksAndMessages(null);
        }
        postTask(new GlTask(this, 0));

        if (glThread != null) {
            glThread.quitSafely();
        }

        released = true;
    }

    public void releaseOnGlThread() {
        // Cleared first, so postTask queues anything posted from here on.
        ready = false;

        if (Thread.currentThread() == glThread) {
            // The textures go while their context is still current.
            segmentTimeline.releaseTextures();
            // Frees the image textures, then the surface and core, all while the context is
            // current. Off the GL thread only the surface-destroy task is posted, and the core
            // stays.
            EGL14.eglDestroySurface(eglCore.eglDisplay, eglSurface);
            eglCore.release();
            eglCore = null;
        } else if (glThread.isAlive()) {
            glHandler.post(new GlTask(this, 2));
        }
    }

    public void renderFrame() {
        postTask(new GlTask(this, 1));
    }

    public void postTask(Runnable runnable) {
        // After release, new tasks are dropped silently.
        if (released) return;

        // ready is checked under the queue's lock, which the init task holds while it drains the
        // queue, so a task is either queued before the drain or posted after it.
        synchronized (pendingTasks) {
            if (!ready || glHandler == null) {
                pendingTasks.add(runnable);
                return;
            }
        }
        // On the GL thread the task runs inline, ahead of anything already waiting in the handler
        // queue.
        if (Thread.currentThread() == glThread) {
            runnable.run();
        } else {
            glHandler.post(runnable);
        }
    }

    public void seekSegments(long timeInUs) {
        SegmentTimeline timeline = segmentTimeline;
        // The timeline keeps time in milliseconds, so the target is truncated: 1,234,567 us
        // becomes 1234 ms, which is compared as 1,234,000 us.
        timeline.time = timeInUs / 1000L;
        if ((timeline.current = timeline.findCurrentSegment()) != null) {
            timeline.updateViewportSize();
            // Loops until the source sits within one frame interval of the target. A frame is
            // output only within two intervals. A source ahead of the target is seeked back with
            // the untruncated micros. A source behind is advanced one frame unless it has
            // finished. For example, with an interval of 33,333, a target of 1,000,000 and a
            // position of 900,000, the gap of 100,000 exceeds 66,666, so the frame stays hidden
            // and the source advances.
            while (true) {
                long positionUs = timeline.current.getPosition();
                TimeUnit unit = TimeUnit.MILLISECONDS;
                if (Math.abs(positionUs - unit.toMicros(timeline.time)) <= timeline.current.getFrameIntervalUs()) {
                    return;
                }
                SegmentSource current = timeline.current;
                current.setFrameAvailable(Math.abs(current.getPosition() - unit.toMicros(timeline.time)) <= timeline.current.getFrameIntervalUs() * 2L);
                if (unit.toMicros(timeline.time) < timeline.current.getPosition()) {
                    timeline.current.seekTo(timeInUs);
                    continue;
                }
                if (timeline.current.isFinished()) return;
                timeline.current.advance();
            }
        }
    }

    /**
     * Moves both mask renderers and the current segment to timeUs, and returns whether the source
     * seeked or advanced. It seeks only when the source is more than 100,000 us (100 ms) past the
     * target, so a small overshoot is kept.
     */
    public boolean advanceToTime(long timeUs) {
        mainMaskRenderer.seekTo(timeUs);
        auxMaskRenderer.seekTo(timeUs);
        SegmentTimeline timeline = segmentTimeline;
        timeline.time = timeUs / 1000L;
        SegmentSource segment = timeline.findCurrentSegment();
        timeline.current = segment;
        timeline.updateViewportSize();
        boolean changed = false;
        if (segment != null) {
            // Output starts off, so only frames near the target are shown.
            segment.setFrameAvailable(false);
            if (100000L + timeUs < timeline.current.getPosition()) {
                timeline.current.seekTo(timeUs);
                changed = true;
            }
            // The loop compares raw timeUs, but the closeness test uses the ms-truncated time.
            // With an interval of 33,333 and a target of 500,000, the frame at 400,000 is decoded
            // hidden, and the one at 466,667 (a gap of 33,333, under 66,666) is output.
            while (timeUs >= timeline.current.getPosition() && !timeline.current.isFinished()) {
                if (Math.abs(timeline.current.getPosition() - TimeUnit.MILLISECONDS.toMicros(timeline.time)) < timeline.current.getFrameIntervalUs() * 2L) {
                    timeline.current.setFrameAvailable(true);
                }
                timeline.current.advance();
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        postTask(new MosaicTask(this, surfaceTexture));
    }

    /** Called before a decoded frame is released to the texture: the frame is pending until its task has run. */
    public void onFrameDecoded(boolean willRender, long presentationTimeUs) {
        // Only a frame that will render marks the view dirty.
        if (willRender) {
            synchronized (lock) {
                dirty = true;
            }
        }
    }
}
