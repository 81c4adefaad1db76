/*
 * Checks the export rules without a surface or a running encoder. It covers the size presets with
 * and without an AVC encoder listed in ShadowMediaCodecList, the bit-rate factors, and the
 * validation in ExportConfig's constructor. It also covers the export dialog's preset index and
 * size estimate, the exporter's cancel states, and how ExportEndTask handles success and failure
 * codes. The last two tests build an editor on a photo through the selection manager's selected
 * list instead of a gallery tap. Their partial files live in a temporary folder, so deletions can
 * be checked.
 */
package com.telsara.mosaic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.telsara.mosaic.activity.EditActivity;
import com.telsara.mosaic.activity.SaveActivity;
import com.telsara.mosaic.bean.VideoSegment;
import com.telsara.mosaic.bean.media.PhotoInfo;
import com.telsara.mosaic.bean.media.VideoInfo;
import com.telsara.mosaic.view.ExportProgressView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.actions.CancelTaskListener;
import app.actions.EditExportCallback;
import app.actions.ExportEndTask;
import app.export.EndCause;
import app.export.ExportConfig;
import app.export.BaseVideoExporter;
import app.export.ExportDialog;
import export.ExportListener;
import host.Host;
import selection.SelectionManager;

/**
 * Robolectric supplies the Android classes these checks touch on the JVM: MediaFormat, codec
 * lists, toasts and activities.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportRulesTest {

    /**
     * Each test gets a fresh folder for files that must exist, or must later be gone.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void exportSizeIsRoundedDownToTheEncodersStep() {
        // the device's AVC encoder, listed before the first look-up; this one takes any size (step 1)
        MediaFormat avc = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1088);
        // The encoder's capabilities are built from a 1920 by 1088 AVC format with surface input,
        // and the size lookup reads them.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("host.avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc).setIsEncoder(true)
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface}).build())
                .build());
        // 1080 x 1.78 = 1922 is past the cap 1920: 1920 x 1079, kept (not taken to the nearest 8)
        assertArrayEquals(new int[]{1920, 1079}, ExportConfig.Presets.getSize(10, 1.78f));
    }

    @Test
    public void withoutEncoderInfoSizesGoToTheNearestEightAndBitRateIsFactorTimesPixelsTimesFps() {
        // With no codec listed, preset 10 at 1.78 gives 1080 × 1.78 = 1922, which is past the 1920
        // cap. The height scales to 1079, then goes to the nearest multiple of eight, 1080.
        assertArrayEquals(new int[]{1920, 1080}, ExportConfig.Presets.getSize(10, 1.78f));
        // 360 x 1.9 = 684 is past the cap 640: 640 x 337
        assertArrayEquals(new int[]{640, 336}, ExportConfig.Presets.getSize(1, 1.9f));
        // Preset 19 yields 0 by 0 rather than an exception, unlike an unknown bit-rate preset.
        assertArrayEquals(new int[]{0, 0}, ExportConfig.Presets.getSize(19, 1f));
        // Bit rate is factor × pixels × fps. Here 1280 × 720 × 30 = 27,648,000, so preset 7 is a
        // factor of 0.25, preset 8 is 0.38 and preset 18 is 0.5. Preset 0 has no factor and
        // throws.
        assertEquals(6_912_000, ExportConfig.Presets.getVideoBitrate(7, 30, 1280, 720));
        assertEquals(10_506_240, ExportConfig.Presets.getVideoBitrate(8, 30, 1280, 720));
        assertEquals(13_824_000, ExportConfig.Presets.getVideoBitrate(18, 30, 1280, 720));
        assertThrows(RuntimeException.class, () -> ExportConfig.Presets.getVideoBitrate(0, 30, 1280, 720));
    }

    @Test
    public void configRefusesOddOrEmptySettingsAndAMissingFile() throws Exception {
        // Preset 3 at 16:9 gives 640 by 360. Its bit rate is 640 × 360 × 25 × 0.5 = 2,880,000,
        // which differs from the 2,000,000 passed in. The interval is 10 and the audio rate
        // 192,000.
        ExportConfig config = ExportConfig.Presets.create(3, 16f / 9f, "", true, "Movies", "a.mp4", 2_000_000, 25, true);
        assertEquals(640, config.width);
        assertEquals(360, config.height);
        assertEquals(2_880_000, config.bitRate);
        assertEquals(10, config.iFrameInterval);
        assertEquals(192_000, config.audioBitRate);
        // The constructor rejects an odd width of 641, a zero fifth argument and a zero last
        // argument. With the second argument false, the path must name an existing file: the
        // missing one is refused and the created one is kept as destPath.
        assertThrows(IllegalArgumentException.class, () -> new ExportConfig("", true, "", "", 1, 641, 360, 25, 1, 10, false, 1));
        assertThrows(IllegalArgumentException.class, () -> new ExportConfig("", true, "", "", 0, 640, 360, 25, 1, 10, false, 1));
        assertThrows(IllegalArgumentException.class, () -> new ExportConfig("", true, "", "", 1, 640, 360, 25, 1, 10, false, 0));
        String missing = new File(tmp.getRoot(), "none.mp4").getPath();
        assertThrows(IllegalArgumentException.class, () -> new ExportConfig(missing, false, "", "", 1, 640, 360, 25, 1, 10, false, 1));
        String present = tmp.newFile("out.mp4").getPath();
        assertEquals(present, new ExportConfig(present, false, "", "", 1, 640, 360, 25, 1, 10, false, 1).destPath);
    }

    @Test
    public void dialogPreConfigIsQualityPlusThreeTimesResolutionAndEstimatesTheSize() {
        ExportDialog dialog = new ExportDialog(RuntimeEnvironment.getApplication());
        VideoSegment tenSeconds = new VideoSegment(new VideoInfo(1, "t", "", "", "t.mp4", "video/mp4", "/t.mp4", 0, 10_000, 0, 1280, 720));
        dialog.views.qualitySeekBar.setIndex(0);
        dialog.setResolution(720);
        // Quality index 0 counts as 1 and 720p as resolution index 2, giving 1 + 3 × 2 = 7. That
        // is preset 7, whose factor of 0.25 is the one used in the estimate below.
        assertEquals(1 + 3 * 2, ExportDialog.preConfigOf(dialog));
        dialog.setExportVideoSegment(tenSeconds);
        // 1280x720 at 24 fps, factor .25: 5.27 Mbit/s + 192 kbit/s audio for 10 s; below 720p's bound, no correction
        assertEquals("About  6.82 MB", dialog.views.tvFileSize.getText().toString());
        dialog.setFps(60);
        dialog.views.qualitySeekBar.setIndex(2);
        dialog.setResolution(320);
        // Quality index 2 counts as 3 and 320p as index 0, giving 3 + 3 × 0 = 3, the preset with
        // factor 0.5.
        assertEquals(3, ExportDialog.preConfigOf(dialog));
        dialog.setExportVideoSegment(tenSeconds);
        // 640x360 at 60 fps, factor .5: 6.59 Mbit/s is 3.59 past 320p's bound, 1.57 MB less
        assertEquals("About  6.89 MB", dialog.views.tvFileSize.getText().toString());
        dialog.setFps(26);
        // A 26 fps setting reads back as 30.
        assertEquals(30, ExportDialog.fpsOf(dialog));
        dialog.setResolution(4000);
        // A resolution beyond the largest step clamps to the last index, 3.
        assertEquals(3, dialog.views.resolutionSeekBar.getIndex());
    }

    /** The editor on a photo, as the gallery's tap opens it. */
    EditActivity editor() {
        // The editor is built with no intent, so the photo reaches it only through the selection
        // manager's selected list.
        File photo = new File(EditorTest.MEDIA, "blue.png");
        SelectionManager.getInstance().selectedMedia.add(new PhotoInfo(1, "blue.png", photo.getPath(), "image/png", 0, 8, 8));
        return Robolectric.buildActivity(EditActivity.class).setup().get();
    }

    @Test
    public void exporterCancelsOnlyWhileRunningAndReportsItsEndOnce() {
        EditActivity a = editor();
        BaseVideoExporter exporter = new BaseVideoExporter();
        List<Integer> ends = new ArrayList<>();
        exporter.callback = new ExportListener() {
            @Override
            public void onProgress(long currentUs, long totalUs) {
            }

            @Override
            public void onEnd(EndCause cause, String path) {
                ends.add(cause.errCode);
            }
        };
        a.exporter = exporter;
        CancelTaskListener cancel = new CancelTaskListener(a);
        // A cancel before the exporter starts leaves state 0 and reports no end.
        cancel.onClick(null);
        assertEquals(0, exporter.state);
        assertTrue(ends.isEmpty());
        // started, as the Save click does
        exporter.state = 1;
        // From running state 1, a cancel moves the state to 2 and sets cancelled.
        cancel.onClick(null);
        assertEquals(2, exporter.state);
        assertTrue(exporter.cancelled);
        // After a second cancel and a late notifyEnd with code 1000, exactly one end has been
        // reported, and its code is 1001.
        cancel.onClick(null);
        exporter.notifyEnd(1000, "late", null, "/late.mp4");
        assertEquals(List.of(1001), ends);
        // checkNotAbandoned runs last on the cancelled exporter and must not throw.
        exporter.checkNotAbandoned();
    }

    @Test
    public void endTaskOpensTheSaveScreenOnSuccessElseRemovesTheFileWithItsMessage() throws Exception {
        File media = tmp.newFolder("media");
        // The host's media store points at the temporary folder, so partial files created there
        // can be checked for deletion.
        Host.registerMediaStore(media);
        EditActivity a = editor();
        ExportConfig config = ExportConfig.Presets.create(3, 1f, "", true, "Movies", "out.mp4", 1_000_000, 30, false);
        EditExportCallback callback = new EditExportCallback(a, config);
        a.progressView = new ExportProgressView(a);

        a.binding.getRoot().addView(a.progressView);
        // On code 1000 the progress view is detached, and the Save screen starts with the output
        // path under SAVED_PATH.
        new ExportEndTask(callback, new EndCause(1000, "success", null), "/done.mp4", config).run();
        assertNull(a.progressView.getParent());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/done.mp4", next.getStringExtra("SAVED_PATH"));

        // Each failure code is paired with its toast: codes 1001 and 1006 show messages, and 1003
        // shows none.
        String[][] cases = {{"1001", "Already cancel."},
                {"1006", "Export failed, you can try lowering the export resolution and re-export."}, {"1003", null}};
        for (String[] c : cases) {
            File partial = new File(media, "part" + c[0] + ".mp4");
            assertTrue(partial.createNewFile());
            // The progress view is attached again each round, so its removal can be checked every
            // time.
            a.binding.getRoot().addView(a.progressView);
            // The toast record is reset so that a message from an earlier round cannot satisfy the
            // null case for 1003.
            ShadowToast.reset();
            new ExportEndTask(callback, new EndCause(Integer.parseInt(c[0]), "", null), partial.getPath(), config).run();
            assertFalse(partial.exists());
            assertNull(a.progressView.getParent());
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // an export that ends before the activity has a progress view (or after it lost it)
        a.progressView = null;
        File partial = new File(media, "early.mp4");
        assertTrue(partial.createNewFile());
        // Without a progress view, the end task still deletes the partial file and shows the 1006
        // message.
        new ExportEndTask(callback, new EndCause(1006, "", null), partial.getPath(), config).run();
        assertFalse(partial.exists());
        assertEquals(cases[1][1], ShadowToast.getTextOfLatestToast());
    }
}
