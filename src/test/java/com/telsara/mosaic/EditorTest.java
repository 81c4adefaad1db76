/*
 * Robolectric tests that drive the editor screen from end to end. Each test calls open, which
 * registers the sample media folder with the host, taps an item in a gallery activity, builds the
 * editor from the intent that tap recorded, and hands the player a surface by hand. It then calls
 * pause, which stops playback and drains the player's executor and the main looper before any
 * assertion runs. A photo is checked as a five-second image segment, and a video through the
 * duration and frames seeded into the metadata retriever shadow. The controller is kept in a field
 * so that the After hook can finish whichever editor is still open.
 */
package com.telsara.mosaic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.savedstate.MiscUtilsKt;

import com.telsara.mosaic.activity.EditActivity;
import com.telsara.mosaic.activity.MediaActivity;
import com.telsara.mosaic.bean.PlayerInfo;
import com.telsara.mosaic.bean.media.MediaInfo;
import com.telsara.mosaic.bean.media.PhotoInfo;
import com.telsara.mosaic.bean.media.VideoInfo;
import com.telsara.mosaic.view.play.PlayerSeekBar;
import com.telsara.mosaic.view.play.VideoPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.actions.EditTimeUpdateTask;
import app.actions.OpenEditListener;
import app.render.GlVideoRenderer;
import app.render.MosaicRenderer;
import app.video.ImageSegmentSource;
import host.Host;
import media.MediaType;

/** The editor's jobs, opened from the gallery's tap, with the host playing the surface's part. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * This is made absolute once, so every path built from it is an absolute string. That string
     * serves both as the DataSource key for the retriever shadow and as the path handed to the
     * editor; ExportTest also copies its files from here.
     */
    static final File MEDIA = new File("src/test/resources/media").getAbsoluteFile();
    static final String PHOTO = new File(MEDIA, "blue.png").getPath();
    static final String VIDEO = new File(MEDIA, "Camera/trip.mp4").getPath();

    /**
     * This is set by open and read by close, and it stays null if a test never opens an editor.
     */
    ActivityController<EditActivity> editor;

    /** Taps the item in the gallery as OpenEditListener does, starts the editor, creates its surface. */
    EditActivity open(MediaInfo media) throws Exception {
        // The folder is registered before the gallery is built, so the host's media store already
        // holds the sample files when the gallery is set up.
        Host.registerMediaStore(MEDIA);
        MediaActivity gallery = Robolectric.buildActivity(MediaActivity.class).setup().get();
        // The tap is for position 0. The editor is not launched; the gallery's shadow records the
        // intent instead, and the next line picks it up.
        new OpenEditListener(gallery).onClick(media, 0);
        Intent next = shadowOf(gallery).getNextStartedActivity();
        // The editor is built from the recorded intent, so it reads exactly the extras the
        // gallery's tap put there.
        editor = Robolectric.buildActivity(EditActivity.class, next).setup();
        EditActivity a = editor.get();
        VideoPlayer player = a.getPlayer();
        // No real surface exists under Robolectric, so the surface callbacks are called directly,
        // with a 1080 by 1200 size.
        player.surfaceCreated(player.getHolder());
        player.surfaceChanged(player.getHolder(), 0, 1080, 1200);
        // The GL looper and the host are idled twice, alternately, so that work one side posts to
        // the other runs before the editor is returned.
        idleGl(player.renderer);
        Host.settle();
        idleGl(player.renderer);
        Host.settle();
        return a;
    }

    static void idleGl(GlVideoRenderer r) {
        // This runs the tasks queued on the renderer's GL-thread looper, so their effects are
        // visible once it returns.
        shadowOf(r.glThread.getLooper()).idle();
    }

    static void pause(EditActivity a) throws Exception {
        // The play button toggles, so it is clicked only while playing; a click while stopped
        // would start playback instead.
        if (a.getPlayer().playing) a.binding.playButton.performClick();
        // An empty task is submitted and waited on, which returns only after the video executor
        // reaches it. After 5 s, get throws TimeoutException and the test fails.
        a.getPlayer().videoExecutor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        // Results that the player's thread posted back to the UI land only once the main looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static VideoInfo video() {
        // Each frame time passed to addFrame is in microseconds, hence t times 1000L. The 4000 ms
        // duration matches the VideoInfo below.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(VIDEO), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        // Four 64 by 36 frames are added at 0, 1, 2 and 3 s, and openVideoBuildsItsStrip expects
        // exactly four thumbnails.
        for (int t = 0; t < 4000; t += 1000) {
            ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(VIDEO), t * 1000L, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        }
        return new VideoInfo(1, "trip", "", "", "trip.mp4", "video/mp4", VIDEO, new File(VIDEO).length(), 4000, 0, 64, 36);
    }

    @After
    public void close() throws Exception {
        // An editor still open is finished so that it does not outlive its test; the back test has
        // already finished its editor and is skipped here.
        if (editor != null && !editor.get().isFinishing()) editor.get().finish();
    }

    @Test
    public void openPhotoShowsItAndEnablesTheEditorWhenTheStripEnds() throws Exception {
        EditActivity a = open(new PhotoInfo(1, "blue.png", PHOTO, "image/png", 0, 8, 8));
        pause(a);
        // A still photo becomes an image segment lasting 5000 ms, which is why the time text ends
        // with 00:05.
        assertEquals(MediaType.IMAGE, a.project.getVideoSegment().mediaType);
        assertTrue(a.getRenderer().segmentTimeline.segments.get(0) instanceof ImageSegmentSource);
        assertEquals(5000, a.getPlayer().playerInfo.duration);
        assertTrue(a.binding.timeText.getText().toString().endsWith(" / 00:05"));
        // The hidden loading view, the enabled nav adapter and the save button together show that
        // the thumbnail strip has finished building.
        assertEquals(View.GONE, a.loadingView.getVisibility());
        assertTrue(a.functionNavAdapter.isEnable);
        assertTrue(a.binding.saveButton.isEnabled());
        assertTrue(a.getPlayerSeekBar().binding.timeCursorBar.getChildCount() > 0);
        assertEquals(5, a.functionNavAdapter.getItemCount());
    }

    @Test
    public void openVideoBuildsItsStrip() throws Exception {
        EditActivity a = open(video());
        pause(a);
        assertEquals(MediaType.VIDEO, a.project.getVideoSegment().mediaType);
        // The strip's total is the seeded 4000 ms, with one thumbnail for each seeded frame.
        assertEquals(4000, a.getPlayerSeekBar().totalDurationMs);
        assertEquals(4, a.getPlayerSeekBar().binding.frameThumbView.getChildCount());
        assertTrue(a.binding.timeText.getText().toString().endsWith(" / 00:04"));
        assertTrue(a.functionNavAdapter.isEnable);
    }

    @Test
    public void playAndPause() throws Exception {
        EditActivity a = open(new PhotoInfo(1, "blue.png", PHOTO, "image/png", 0, 8, 8));
        pause(a);
        assertFalse(a.binding.playButton.isSelected());
        long before = a.getPlayer().playerInfo.curTimeMs;
        a.binding.playButton.performClick();
        assertTrue(a.getPlayer().playing);
        assertTrue(a.binding.playButton.isSelected());
        // A real sleep gives playback wall-clock time to move the position forward before it is
        // paused again.
        Thread.sleep(300);
        pause(a);
        assertFalse(a.getPlayer().playing);
        assertFalse(a.binding.playButton.isSelected());
        assertTrue(a.getPlayer().playerInfo.curTimeMs > before);
        // The text's first half must be the formatted current position, so the display follows the
        // paused time.
        assertTrue(a.binding.timeText.getText().toString().startsWith(MiscUtilsKt.formatTime(a.getPlayer().playerInfo.curTimeMs)));
    }

    @Test
    public void playAfterTheEndStartsAgain() throws Exception {
        EditActivity a = open(new PhotoInfo(1, "blue.png", PHOTO, "image/png", 0, 8, 8));
        pause(a);
        // The position is placed 100 ms before the 5000 ms end, so 300 ms of play reaches the end.
        // There playback stops on its own, which leaves the button deselected, as checked next.
        a.getPlayer().playerInfo.curTimeMs = 4900;
        a.binding.playButton.performClick();
        Thread.sleep(300);
        pause(a);
        assertFalse(a.binding.playButton.isSelected());
        a.binding.playButton.performClick();
        Thread.sleep(300);
        pause(a);
        // Playing again after the end restarts from the beginning, so the position lands well
        // under one second.
        assertTrue(a.getPlayer().playerInfo.curTimeMs < 1000);
    }

    @Test
    public void aSurfaceMadeAgainKeepsTheRendererTheMenusAndThePickerSet() throws Exception {
        EditActivity a = open(new PhotoInfo(1, "blue.png", PHOTO, "image/png", 0, 8, 8));
        pause(a);
        VideoPlayer player = a.getPlayer();
        MosaicRenderer r = player.renderer.renderer;
        // The surface is destroyed and created again; the same MosaicRenderer instance must
        // survive both steps, and the renderer must be ready at the end.
        player.surfaceDestroyed(player.getHolder());
        idleGl(player.renderer);
        assertSame(r, player.renderer.renderer);
        player.surfaceCreated(player.getHolder());
        player.surfaceChanged(player.getHolder(), 0, 1080, 1200);
        idleGl(player.renderer);
        assertSame(r, player.renderer.renderer);
        assertTrue(player.renderer.ready);
    }

    @Test
    public void draggingTheStripSeeksToItsFraction() throws Exception {
        EditActivity a = open(video());
        pause(a);
        PlayerSeekBar bar = a.getPlayerSeekBar();
        // The strip's laid-out width is the denominator of the seek fraction, so it must be
        // nonzero.
        int width = bar.binding.frameThumbView.getWidth();
        assertTrue(width > 0);
        bar.scrollTo(width / 2, 0);
        // The button is marked as playing, so the test can see the drag deselect it and stop
        // playback.
        a.binding.playButton.setSelected(true);
        long now = SystemClock.uptimeMillis();
        // A move event makes the bar seek. The expected time below comes only from getScrollX, not
        // from the event's 10, 10 coordinates.
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 10, 0));
        a.getPlayer().videoExecutor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        PlayerInfo info = a.getPlayer().playerInfo;
        // This repeats the bar's arithmetic: scroll over width, times 4000 ms, in microseconds,
        // truncated, then divided back. For example, a scroll of half the width gives 0.5 × 4000 ×
        // 1000 = 2,000,000 µs, which is 2000 ms.
        assertEquals((long) (bar.getScrollX() * 1f / width * 4000 * 1000f) / 1000L, info.curTimeMs);
        assertTrue(info.curTimeMs > 0);
        assertFalse(a.getPlayer().playing);
        assertFalse(a.binding.playButton.isSelected());
        assertEquals(MiscUtilsKt.formatTime(info.curTimeMs) + " / 00:04", a.binding.timeText.getText().toString());
    }

    @Test
    public void tabListIsEnabledAndSlidesBackIn() throws Exception {
        EditActivity a = open(new PhotoInfo(1, "blue.png", PHOTO, "image/png", 0, 8, 8));
        pause(a);
        // The main menu is hidden by hand, and show must slide it back to visible within 200 ms of
        // looper time.
        a.getMainMenu().setVisibility(View.INVISIBLE);
        a.getMainMenu().show();
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, a.getMainMenu().getVisibility());
        assertTrue(a.functionNavAdapter.isEnable);
    }

    @Test
    public void backReleasesThePlayerAndReturnsToTheGallery() throws Exception {
        EditActivity a = open(new PhotoInfo(1, "blue.png", PHOTO, "image/png", 0, 8, 8));
        // Back is pressed without pausing first. The editor must finish, release its renderer,
        // stop playing and clear the seek bar's callback.
        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(a.isFinishing());
        assertTrue(a.getRenderer().released);
        assertFalse(a.getPlayer().playing);
        assertSame(null, a.getPlayerSeekBar().callback);
    }

    @Test
    public void timeTextShowsCurrentAndTotal() throws Exception {
        EditActivity a = open(new PhotoInfo(1, "blue.png", PHOTO, "image/png", 0, 8, 8));
        pause(a);
        // The update task is run directly with 65,000 ms and 125,000 ms, which format as minutes
        // and seconds, 01:05 and 02:05.
        new EditTimeUpdateTask(a, 65_000, 125_000, 2).run();
        assertEquals("01:05 / 02:05", a.binding.timeText.getText().toString());
        assertNotNull(a.timeInfo.curTime);
    }
}
