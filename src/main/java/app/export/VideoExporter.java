/*
 * Prepares a project's video export by wiring a GL renderer, an audio holder and two callbacks
 * into the base exporter. Once the renderer reports it is initialized, a MosaicTask runs in the
 * background, while the frame callback's init blocks on readyLock until ready is true. For each
 * decoded frame the callback advances the renderer, waits until it is no longer dirty, then
 * applies effects and draws into the encoder's surface. The audio source loads the project's
 * segment audio and rewinds it to zero.
 */
package app.export;

import android.util.Log;

import com.telsara.mosaic.bean.Project;
import com.lightcone.vavcomposition.audio.AudioFormat;
import com.lightcone.vavcomposition.audio.AudioMixer;

import app.audio.AudioHolder;
import app.egl.EglCore;
import app.mosaic.task.MosaicTask;
import app.render.GlVideoRenderer;
import app.render.RenderCallback;
import app.surface.DrawState;
import app.surface.SurfaceDrawState;
import app.util.BackgroundExecutor;
import app.video.ImageSegmentSource;

public class VideoExporter extends BaseVideoExporter {
    public final GlVideoRenderer drawer;
    public final AudioHolder audioHolder;
    public final Object readyLock;
    /**
     * Guarded by readyLock; init waits until it is true, so whatever sets it must also notify
     * readyLock.
     */
    public boolean ready;

    public VideoExporter(Project project) {
        this.readyLock = new Object();
        this.ready = false;
        this.drawer = new GlVideoRenderer();
        this.audioHolder = new AudioHolder(1);
        this.drawer.callback = new RenderCallback() {
            @Override
            public void onInitialized() {
                BackgroundExecutor.execute(new MosaicTask(VideoExporter.this, project));
            }

            @Override
            public void onRendered() {
            }
        };

        VideoFrameCallback frameHandler = new VideoFrameCallback() {

            @Override
            public void init(EglCore eglCore, ExportConfig exportConfig, int frameCount, int dt) {
                { // draw controller set up
                    // The sizes are set first: the GL thread's init reads them once start has posted it.
                    VideoExporter.this.drawer.exportConfig = exportConfig;
                    if (exportConfig != null) {
                        VideoExporter.this.drawer.width = exportConfig.width;
                        VideoExporter.this.drawer.height = exportConfig.height;
                    }
                    VideoExporter.this.drawer.start(eglCore, null);

                    // 等待准备完成后再开始
                    synchronized (VideoExporter.this.readyLock) {
                        // The loop rechecks ready after each wakeup, and an interrupt aborts the
                        // export with a RuntimeException.
                        while (!VideoExporter.this.ready) {
                            Log.e("Exporter", "init: " + Thread.currentThread().getName());
                            try {
                                VideoExporter.this.readyLock.wait();
                            } catch (InterruptedException e1) {
                                Log.e("Exporter", "init: ", e1);
                                throw new RuntimeException(e1);
                            }
                        }
                    }

                    // Rewinds the segment timeline to the start only once the renderer is ready.
                    VideoExporter.this.drawer.seekSegments(0);
                }

            }


            @Override
            public void onFrameDecoded(EglCore eglCore, ExportConfig exportConfig, DrawState drawState, long timeUs) {

                VideoExporter.this.drawer.advanceToTime(timeUs);

                GlVideoRenderer ctrl = VideoExporter.this.drawer;


                synchronized (ctrl.lock) {

                    // Blocks while the renderer still has pending work, so the effects below read
                    // the state for timeUs.
                    while (ctrl.dirty) {
                        try {
                            ctrl.lock.wait();
                        } catch (InterruptedException e1) {
                            Log.e("BaseDrawer", "onFrameDecoded: ", e1);
                            throw new RuntimeException(e1);
                        }
                    }
                }

                Object curVideoSource = ctrl.segmentTimeline.findCurrentSegment();

                if (curVideoSource instanceof ImageSegmentSource) {
                    try {
                        // Image segments get a 50 ms pause per frame; an interrupt is only logged
                        // and the frame goes on.
                        Thread.sleep(50);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }

                int result = ctrl.renderer.applyEffectsAt(ctrl.frameIndex,
                        ctrl.segmentTimeline.width,
                        ctrl.segmentTimeline.height,
                        timeUs);


                // Only a surface draw state receives the frame; for any other state the effects
                // are applied but nothing is drawn.
                if (drawState instanceof SurfaceDrawState) {
                    SurfaceDrawState imState = (SurfaceDrawState) drawState;

                    // The surface's context must be current before drawing, and swapBuffers then
                    // hands the finished frame to the surface.
                    imState.makeCurrent();
                    ctrl.renderer.drawFrame(result, ctrl.width, ctrl.height);
                    imState.swapBuffers();
                }
            }
        };
        AudioSource audioSource = new AudioSource() {
            @Override
            public AudioFormat prepare() {
                VideoExporter.this.audioHolder.load(project.getVideoSegment());
                ((AudioMixer) VideoExporter.this.audioHolder.mixer).seekTo(0L);
                return AudioMixer.OUTPUT_FORMAT;
            }
        };
        // Refuses to configure an exporter whose state is not 0, before any callbacks are
        // installed.
        this.checkNotAbandoned();
        synchronized (this.stateLock) {
            if (this.state != 0) {
                throw new RuntimeException("already running.");
            }
        }
        this.frameCallback = frameHandler;
        this.audioSource = audioSource;


    }


}
