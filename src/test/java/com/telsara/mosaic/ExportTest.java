/*
 * Runs whole exports from an opened editor under Robolectric, with the MediaScanner shadow
 * recording scanned paths. Before each test, device copies the sample photo and clip into a
 * temporary media folder, marks external storage as mounted and sets a 4096 texture limit. open
 * then starts the editor from a gallery tap on that folder, feeds it a surface, settles the GL
 * thread and the host twice, and pauses. Each test opens the export panel from the save button,
 * starts a save, and drives or awaits the exporter's executor. It then idles the main looper so
 * callbacks posted there run before files, scans and the started Save screen are checked.
 */
package com.telsara.mosaic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.telsara.mosaic.activity.EditActivity;
import com.telsara.mosaic.activity.MediaActivity;
import com.telsara.mosaic.activity.SaveActivity;
import com.telsara.mosaic.bean.media.MediaInfo;
import com.telsara.mosaic.bean.media.PhotoInfo;
import com.telsara.mosaic.bean.media.VideoInfo;
import com.telsara.mosaic.view.play.VideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.actions.OpenEditListener;
import app.export.VideoExporter;
import app.export.ExportDialog;
import app.util.GlUtil;
import host.Host;
import host.MediaScanner;

/** The export's jobs from the editor, with the host playing the GPU, the codec's frames and the scanner. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaScanner.class)
public class ExportTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * This holds a per-test copy of the sample media, and exports write into its Movies subfolder.
     */
    File media;
    ActivityController<EditActivity> editor;

    @Before
    public void device() throws Exception {
        media = tmp.newFolder("media");
        // The files are copied so that exports and deletions touch only the temporary folder; the
        // clip keeps its Camera subpath.
        Files.copy(new File(EditorTest.MEDIA, "blue.png").toPath(), new File(media, "blue.png").toPath());
        new File(media, "Camera").mkdirs();
        Files.copy(new File(EditorTest.VIDEO).toPath(), new File(media, "Camera/trip.mp4").toPath());
        // The storage state is set to mounted, so code that checks external storage finds it
        // available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // GlUtil gets a maximum texture size of 4096 for every test here.
        GlUtil.maxTextureSize = 4096;
    }

    @After
    public void close() {
        if (editor != null && !editor.get().isFinishing()) editor.get().finish();
    }

    EditActivity open(MediaInfo item) throws Exception {
        Host.registerMediaStore(media);
        MediaActivity gallery = Robolectric.buildActivity(MediaActivity.class).setup().get();
        new OpenEditListener(gallery).onClick(item, 0);
        editor = Robolectric.buildActivity(EditActivity.class, shadowOf(gallery).getNextStartedActivity()).setup();
        // The gallery's recorded starts are cleared once the editor has been built from the first
        // one.
        shadowOf(gallery).clearNextStartedActivities();
        EditActivity a = editor.get();
        VideoPlayer player = a.getPlayer();
        player.surfaceCreated(player.getHolder());
        player.surfaceChanged(player.getHolder(), 0, 1080, 1200);
        for (int i = 0; i < 2; i++) {
            EditorTest.idleGl(player.renderer);
            Host.settle();
        }
        // The player is paused before returning, so every test starts from a stopped player with
        // settled executors.
        EditorTest.pause(a);
        return a;
    }

    PhotoInfo photo() {
        return new PhotoInfo(1, "blue.png", new File(media, "blue.png").getPath(), "image/png", 0, 8, 8);
    }

    /** A 4 s 64x36 clip at 30 fps, whose frames the host's extractor and retriever give. */
    VideoInfo video() {
        String path = new File(media, "Camera/trip.mp4").getPath();
        DataSource source = DataSource.toDataSource(path);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        // A single frame at time 0 is given to the retriever.
        ShadowMediaMetadataRetriever.addFrame(source, 0, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 64, 36);
        format.setLong(MediaFormat.KEY_DURATION, 4_000_000L);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        // The track's data is 2048 zero bytes, and the VideoInfo's size below is the same 2048.
        ShadowMediaExtractor.addTrack(source, format, new byte[2048]);
        return new VideoInfo(1, "trip", "", "", "trip.mp4", "video/mp4", path, 2048, 4000, 0, 64, 36);
    }

    static ExportDialog openPanel(EditActivity a) {
        // The save button opens the panel, and 200 ms of looper time lets it slide fully in before
        // it is returned.
        a.binding.saveButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        return a.exportDialog;
    }

    static void awaitEnd(VideoExporter exporter) throws Exception {
        // This waits up to 60 s for the exporter's executor to terminate and fails otherwise. It
        // then idles the main looper so end tasks posted from the worker run.
        assertTrue(exporter.executor.awaitTermination(60, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exportButtonOpensThePanelPresetFromTheClip() throws Exception {
        for (MediaInfo item : new MediaInfo[]{photo(), video()}) {
            EditActivity a = open(item);
            ExportDialog dialog = openPanel(a);
            assertEquals(View.VISIBLE, dialog.getVisibility());
            // A translation of 0 shows that the slide-in animation has finished.
            assertEquals(0f, dialog.views.displayArea.getTranslationY(), 0.01f);
            assertTrue(dialog.views.btnAsVideo.isSelected());
            // The frame-rate preset follows the clip: 30 for the 30 fps video and 25 for a photo.
            assertEquals(item instanceof VideoInfo ? 30 : 25, ExportDialog.fpsOf(dialog));
            assertEquals(2, dialog.views.qualitySeekBar.getIndex());
            // a 64x36 clip or an 8x8 photo: 320p, High, so 3 + 3*0
            assertEquals(3, ExportDialog.preConfigOf(dialog));
            assertTrue(dialog.views.tvFileSize.getText().toString().matches("About +[0-9.]+ MB"));
            assertTrue(dialog.views.tvRemainingSpace.getText().toString().endsWith("GB Available"));

            dialog.views.btnAsImage.performClick();
            assertTrue(dialog.views.btnAsImage.isSelected());
            // Image mode disables all three seek bars: frame rate, quality and resolution.
            assertFalse(dialog.views.fpsSeekBar.isEnabled() || dialog.views.qualitySeekBar.isEnabled() || dialog.views.resolutionSeekBar.isEnabled());

            // Tapping the dialog itself hides it within 250 ms of looper time.
            dialog.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(250, TimeUnit.MILLISECONDS);
            assertEquals(View.GONE, dialog.getVisibility());
            // Finishing here gives the second item a fresh editor; the After hook finishes only
            // the last one.
            a.finish();
        }
    }

    @Test
    public void saveAsVideoEncodesTheClipThenOpensTheSaveScreen() throws Exception {
        // The returned array receives the formats the encoder was configured with. This test
        // passes false and expects success; the failing-export test passes true.
        MediaFormat[] configured = Host.registerEncoder(false);
        EditActivity a = open(video());
        openPanel(a).views.btnSave.performClick();
        VideoExporter exporter = (VideoExporter) a.exporter;
        assertNotNull(a.progressView.getParent());
        // The host drives frames through the exporter, standing in for the codec, before the test
        // waits for the end.
        Host.driveExportFrames(exporter);
        awaitEnd(exporter);

        // The 64 by 36 clip is exported at 320p, which is 640 by 360 at 30 fps. The bit rate is
        // 640 × 360 × 30 × 0.5 = 3,456,000, using preset 3's factor.
        assertEquals(640, configured[0].getInteger(MediaFormat.KEY_WIDTH));
        assertEquals(360, configured[0].getInteger(MediaFormat.KEY_HEIGHT));
        assertEquals(30, configured[0].getInteger(MediaFormat.KEY_FRAME_RATE));
        assertEquals(3_456_000, configured[0].getInteger(MediaFormat.KEY_BIT_RATE));
        assertTrue(a.progressView.progress > 0.9f);
        List<String> scanned = MediaScanner.complete();
        // The scanner shadow saw exactly one finished file: a non-empty MOART_Video_ mp4 in
        // media/Movies.
        assertEquals(1, scanned.size());
        File out = new File(scanned.get(0));
        assertEquals(new File(media, "Movies"), out.getParentFile());
        assertTrue(out.getName().matches("MOART_Video_.*\\.mp4"));
        assertTrue(out.length() > 0);
        // The Save screen starts from a task on the main looper, so the looper is idled before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(out.getPath(), next.getStringExtra("SAVED_PATH"));
        assertNull(a.progressView.getParent());
    }

    @Test
    public void tappingTheProgressCancelsAndRemovesThePartialFile() throws Exception {
        EditActivity a = open(photo());
        openPanel(a).views.btnSave.performClick();
        VideoExporter exporter = (VideoExporter) a.exporter;
        // Right after the save click the exporter is in running state 1.
        assertEquals(1, exporter.state);
        // The loop waits for the first progress, or for the executor to end, idling the main
        // looper so progress posted there reaches the view.
        while (!exporter.executor.isTerminated() && a.progressView.progress == 0f) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Tapping the progress view cancels the export: the state becomes 2, the Already cancel.
        // toast shows, and the view is detached at once.
        a.progressView.performClick();
        assertEquals(2, exporter.state);
        assertEquals("Already cancel.", ShadowToast.getTextOfLatestToast());
        assertNull(a.progressView.getParent());
        awaitEnd(exporter);
        // After the worker ends, Movies holds no file, or does not exist. Nothing is scanned and
        // no Save screen starts.
        File[] movies = new File(media, "Movies").listFiles();
        assertEquals(0, movies == null ? 0 : movies.length);
        assertTrue(MediaScanner.complete().isEmpty());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aFailedExportIsRemovedAndAsksForALowerResolution() throws Exception {
        // An encoder registered with true makes the export end in failure code 1006's message,
        // with the partial file removed.
        Host.registerEncoder(true);
        EditActivity a = open(video());
        openPanel(a).views.btnSave.performClick();
        awaitEnd((VideoExporter) a.exporter);
        assertEquals("Export failed, you can try lowering the export resolution and re-export.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new File(media, "Movies").listFiles().length);
        assertNull(a.progressView.getParent());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void saveAsImageWritesTheFrameAsJpegThenOpensTheSaveScreen() throws Exception {
        for (MediaInfo item : new MediaInfo[]{photo(), video()}) {
            EditActivity a = open(item);
            ExportDialog dialog = openPanel(a);
            dialog.views.btnAsImage.performClick();
            dialog.views.btnSave.performClick();
            // A permission request is recorded only when saving was held back for it.
            if (shadowOf(a).getLastRequestedPermission() != null) {
                // the first time the storage permission is asked; the user allows, opens the panel again and saves
                Host.allowPermissions(a);
                openPanel(a).views.btnSave.performClick();
            }
            // Idling the renderer's GL thread lets the frame capture run, after which exactly one
            // JPEG path has been scanned.
            EditorTest.idleGl(a.getRenderer());
            List<String> scanned = MediaScanner.complete();
            assertEquals(1, scanned.size());
            File out = new File(scanned.get(0));
            assertTrue(out.getName().matches("MOART_Image_.*\\.jpg"));
            assertTrue(out.length() > 0);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(out.getPath(), next.getStringExtra("SAVED_PATH"));
            // Finishing here gives the second item a fresh editor, since the After hook finishes
            // only the last one.
            a.finish();
        }
    }
}
