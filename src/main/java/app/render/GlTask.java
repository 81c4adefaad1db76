/*
 * Carries one GL-thread job for a GlVideoRenderer, chosen by kind. start posts the init job,
 * renderFrame posts the render job, and release posts the teardown job. releaseOnGlThread posts
 * the surface-destroy job when it is called off the GL thread. Init makes the surface current,
 * builds the MosaicRenderer and OES texture once, copies the view size into the renderer and
 * timeline, then sets ready and drains the queued tasks in post order. Teardown frees each GL
 * object while the context is still current and ends with releaseOnGlThread.
 */
package app.render;

import android.opengl.EGL14;
import android.opengl.GLES20;
import android.util.Log;

import app.chain.AdjustChain;
import app.chain.BackgroundChain;
import app.chain.MosaicChain;
import app.chain.TextureFilterChain;
import app.egl.FrameBuffer;
import app.filter.GlFilter;
import app.util.GlUtil;
import app.video.SegmentSource;

/**
 * Kinds: 0 releases everything, 1 renders one frame, 2 destroys the EGL surface, and
 * any other value initializes.
 */
public final class GlTask implements Runnable {
    public final GlVideoRenderer target;
    public final int kind;

    public GlTask(GlVideoRenderer target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Each chain is released and then nulled, so a repeated teardown skips it.
                MosaicRenderer renderer = target.renderer;
                TextureFilterChain textureFilterChain = renderer.oesChain;
                if (textureFilterChain != null) {
                    textureFilterChain.release();
                    renderer.oesChain = null;
                }
                MosaicChain mosaicChain = renderer.mosaicChain;
                if (mosaicChain != null) {
                    mosaicChain.release();
                    renderer.mosaicChain = null;
                }
                BackgroundChain backgroundChain = renderer.backgroundChain;
                if (backgroundChain != null) {
                    backgroundChain.release();
                    renderer.backgroundChain = null;
                }
                AdjustChain adjustChain = renderer.adjustChain;
                if (adjustChain != null) {
                    adjustChain.release();
                    renderer.adjustChain = null;
                }

                GlFilter glFilter = renderer.textureDrawer;
                if (glFilter != null) {
                    glFilter.destroy();
                    renderer.textureDrawer = null;
                }
                FrameBuffer frameBuffer = renderer.videoFrameBuffer;
                if (frameBuffer != null) {
                    frameBuffer.release();
                    renderer.videoFrameBuffer = null;
                }

                // Every source is released, but the list still holds them.
                SegmentTimeline segmentTimeline = target.segmentTimeline;
                for (SegmentSource segmentSource : segmentTimeline.segments) {
                    segmentSource.release();
                }

                // GL ignores texture name 0, so this also holds when init never created the
                // texture.
                GLES20.glDeleteTextures(1, new int[]{target.textureId}, 0);
                target.textureId = 0;
                MaskRenderer mainMaskRenderer = target.mainMaskRenderer;
                if (mainMaskRenderer != null) {
                    mainMaskRenderer.release();
                }
                MaskRenderer auxMaskRenderer = target.auxMaskRenderer;
                if (auxMaskRenderer != null) {
                    auxMaskRenderer.release();
                }
                // Last, as the GL deletions above need the context current: sets ready to false,
                // so tasks posted from here on are queued instead of run, and destroys the context.
                target.releaseOnGlThread();
                break;
            case 1:
                // Skips when init has not yet built the MosaicRenderer.
                renderer = target.renderer;
                if (renderer != null) {
                    int frameIndex = target.frameIndex;
                    SegmentTimeline timeline = target.segmentTimeline;

                    // The effect output texture is computed at the timeline's fitted size, then
                    // drawn to the current surface, and the swap shows it.
                    int textureId = renderer.applyEffectsAt(frameIndex, timeline.width, timeline.height, target.startTime);
                    renderer.drawFrame(textureId, timeline.width, timeline.height);

                    EGL14.eglSwapBuffers(target.eglCore.eglDisplay, target.eglSurface);
                }
                break;
            case 2:
                // The context and what was made in it stay for the next surface (start, init).
                EGL14.eglDestroySurface(target.eglCore.eglDisplay, target.eglSurface);
                break;
            default:
                try {
                    // Must come first, since every GL call below and in the drained tasks needs
                    // the context current on this thread.
                    target.eglCore.makeCurrent(target.eglSurface);
                    // The renderer and texture are made only once, so a re-init after a new
                    // surface from start keeps them.
                    if (target.renderer == null) {
                        target.renderer = new MosaicRenderer(target);
                        target.renderer.initFilters();
                    }
                    if (target.textureId == 0) {
                        target.textureId = GlUtil.createTexture(true);
                    }
                    // The timeline's width and height start equal to the view. updateViewportSize
                    // later narrows one side to keep the segment's aspect ratio.
                    target.renderer.viewWidth = target.width;
                    target.renderer.viewHeight = target.height;
                    target.segmentTimeline.targetWidth = target.width;
                    target.segmentTimeline.targetHeight = target.height;
                    target.segmentTimeline.width = target.width;
                    target.segmentTimeline.height = target.height;
                    // ready goes true before the drain. A drained task that posts another runs it
                    // at once on this thread, because the monitor is reentrant. Other threads
                    // block on the lock, then post to the handler after the queued tasks.
                    target.ready = true;
                    synchronized (target.pendingTasks) {
                        for (Runnable r : target.pendingTasks) {
                            r.run();
                        }
                        target.pendingTasks.clear();
                    }
                    // The first successful init reports onInitialized, and each later one reports
                    // onRendered.
                    if (target.callback != null) {
                        if (!target.initialized) {
                            target.callback.onInitialized();
                            target.initialized = true;
                        } else {
                            target.callback.onRendered();
                        }
                    }
                } catch (RuntimeException e) {
                    // The failure is logged and the queued tasks are dropped under their lock;
                    // ready stays false, so the next init (start) tries again.
                    Log.e("GlTask", "init: ", e);
                    synchronized (target.pendingTasks) {
                        target.pendingTasks.clear();
                    }
                }
        }
    }
}
