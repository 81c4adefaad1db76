/*
 * Robolectric tests for playback: the segment timeline's choice of segment and its fit, the GL
 * renderer's task queue and frame handshake, a face's tilt angle, the player's resolution, and a
 * failed GL init. The photo helper builds a placed image segment. Each test then sets public
 * fields directly, calls one method and checks the fields it changes. The renderer tests drive
 * work onto the GL thread by idling that thread's looper through its Robolectric shadow, so the
 * asserts that follow see what ran there.
 */
package com.telsara.mosaic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.opengl.EGLSurface;

import com.duowan.vnnlib.VNN;
import com.telsara.mosaic.bean.FaceData;
import com.telsara.mosaic.bean.VideoSegment;
import com.telsara.mosaic.bean.media.PhotoInfo;
import com.telsara.mosaic.view.play.VideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.egl.EglCore;
import app.render.GlVideoRenderer;
import app.render.SegmentTimeline;
import app.video.ImageSegmentSource;

/** The rules playback rests on: the timeline's segment and fit, and the GL thread's queue and frame handshake. */
@RunWith(RobolectricTestRunner.class)
public class RenderRulesTest {

    /**
     * Builds an image segment source for a w x h photo that starts at start. Its end is the start
     * plus whatever duration VideoSegment gave the photo. The other two source arguments are left
     * null.
     */
    static ImageSegmentSource photo(int w, int h, long start) {
        VideoSegment s = new VideoSegment(new PhotoInfo(1, "p.png", "/p.png", "image/png", 0, w, h));
        s.startTime = start;
        s.endTime = start + s.duration;
        return new ImageSegmentSource(s, null, null);
    }

    @Test
    public void timelinePicksTheSegmentAtItsTimeAndFitsItInTheView() {
        SegmentTimeline t = new SegmentTimeline();
        // The wide photo is 2:1 and starts at 0; the tall photo is 1:2 and starts at 5000.
        ImageSegmentSource wide = photo(200, 100, 0), tall = photo(100, 200, 5000);
        t.segments.add(wide);
        t.segments.add(tall);
        t.time = 6000;
        // At 6000 the tall segment is expected, so the wide one's default duration must end by
        // then.
        assertSame(tall, t.findCurrentSegment());
        t.time = 1000;
        // current is set here because updateViewportSize sizes the view from current, not from
        // time.
        t.current = t.findCurrentSegment();
        assertSame(wide, t.current);
        t.targetWidth = 1000;
        t.targetHeight = 800;
        // Target 1000x800 with a 2:1 photo: full width gives 1000x500, and 500 fits within 800, so
        // width is the limit.
        t.updateViewportSize();
        assertEquals(1000, t.width);
        assertEquals(500, t.height);
        t.current = tall;
        // Target 1000x800 with a 1:2 photo: full height gives 800, and width is 800/2 = 400.
        t.updateViewportSize();
        assertEquals(400, t.width);
        assertEquals(800, t.height);
    }

    @Test
    public void tasksWaitForTheGlThreadAndAFrameClearsDirty() throws Exception {
        GlVideoRenderer r = new GlVideoRenderer();
        List<String> ran = new ArrayList<>();
        // Posted before start, the task can only wait in pendingTasks, because no GL thread exists
        // yet.
        r.postTask(() -> ran.add(Thread.currentThread().getName()));
        assertEquals(1, r.pendingTasks.size());
        assertTrue(ran.isEmpty());

        // Null arguments are enough here. Idling the looper then runs init, which sets ready,
        // creates the renderer and drains the queued task on the thread named GLThread.
        r.start(null, null);
        shadowOf(r.glThread.getLooper()).idle();
        assertTrue(r.ready);
        assertNotNull(r.renderer);
        assertEquals(List.of("GLThread"), ran);
        assertTrue(r.pendingTasks.isEmpty());

        // Once ready, a post runs on the GL thread at the next idle rather than staying in the
        // queue.
        r.postTask(() -> ran.add(Thread.currentThread().getName()));
        shadowOf(r.glThread.getLooper()).idle();
        assertEquals(List.of("GLThread", "GLThread"), ran);

        // A decoded frame marks the renderer dirty. The frame-available callback, given a texture
        // on the renderer's own id, queues a draw that clears dirty once the looper idles.
        r.onFrameDecoded(true, 0);
        assertTrue(r.dirty);
        r.onFrameAvailable(new SurfaceTexture(r.textureId));
        shadowOf(r.glThread.getLooper()).idle();
        assertFalse(r.dirty);
        r.release();
    }

    @Test
    public void aTiltedFaceInAPortraitFrameTurnsItsBoxesByItsAngleInPixels() {
        VNN.VNN_FaceFrameData frame = new VNN.VNN_FaceFrameData();
        frame.faceLandmarks = new float[412];
        frame.faceRect = new float[4];
        frame.inputWidth = 720;
        frame.inputHeight = 1280;
        // point 0 at (0.25, 0.5), point 32 at (0.75, 0.6): 360 px across, 128 px down
        frame.faceLandmarks[0] = 0.25f;
        frame.faceLandmarks[1] = 0.5f;
        // Each landmark takes two floats (x then y), so point 32's pair sits at indices 64 and 65.
        frame.faceLandmarks[64] = 0.75f;
        frame.faceLandmarks[65] = 0.6f;
        FaceData face = new FaceData(frame);
        face.initMosaicRect(720, 1280);
        // The angle is taken in pixels, which gives about 0.342 rad. In normalized units it would
        // be atan2(0.1, 0.5), about 0.197, which the 1e-4 tolerance rejects.
        assertEquals(Math.atan2(128, 360), face.radian, 1e-4);
    }

    @Test
    public void thePlayersResolutionIsItsLargestSegmentsLongSide() {
        // Null attributes are passed. Only the segment list matters for getResolution.
        VideoPlayer player = new VideoPlayer(RuntimeEnvironment.getApplication(), null);
        player.segments.add(photo(1920, 1080, 0).segment);
        player.segments.add(photo(640, 360, 5000).segment);
        // 1920x1080 has a long side of 1920 and 640x360 has 640, so the larger, 1920, is expected.
        assertEquals(1920, player.getResolution());
    }

    @Test
    public void aFailedInitIsLoggedAndDropsItsQueue() throws Exception {
        GlVideoRenderer r = new GlVideoRenderer();
        // A task is queued before start, so the test can check that the failed init empties the
        // queue instead of running it.
        r.postTask(() -> { });
        // An EGL core whose makeCurrent always throws makes init fail on the GL thread.
        r.eglCore = new EglCore(null, 0) {
            @Override
            public void makeCurrent(EGLSurface surface) {
                throw new RuntimeException("eglMakeCurrent failed");
            }
        };
        r.start(null, null);
        shadowOf(r.glThread.getLooper()).idle();
        assertFalse(r.ready);
        assertTrue(r.pendingTasks.isEmpty());
        // The failure is expected as the first entry logged under the GlTask tag, carrying the
        // thrown exception unchanged.
        assertEquals("eglMakeCurrent failed", ShadowLog.getLogsForTag("GlTask").get(0).throwable.getMessage());
        r.release();
    }
}
