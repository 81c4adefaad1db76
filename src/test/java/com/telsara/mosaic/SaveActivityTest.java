/*
 * Robolectric tests for the save result screen. The open helper writes a small file into the app's
 * DCIM/MosaicArt folder on external storage. It then launches SaveActivity with that file's path
 * in the SAVED_PATH extra. Each test checks what the screen does: which preview it shows for a
 * given file name, and what its close, home and share buttons start or show.
 */
package com.telsara.mosaic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.telsara.mosaic.activity.MediaActivity;
import com.telsara.mosaic.activity.SaveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.actions.SavePreparedListener;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {

    private static SaveActivity open(String name) throws Exception {
        // This folder matches the path the share test expects inside the content uri, so the file
        // provider can serve it.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/MosaicArt");
        dir.mkdirs();
        File file = new File(dir, name);
        // Three bytes are not a real picture or video. The tests only check which view is used,
        // not what it shows.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class)
                .putExtra("SAVED_PATH", file.getAbsolutePath());
        // setup runs create, start and resume, so the binding and preview are ready once this
        // returns.
        return Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
    }

    @Test
    public void photoInTheImageView() throws Exception {
        SaveActivity activity = open("out.jpg");
        assertEquals(View.VISIBLE, activity.binding.ivPreview.getVisibility());
        assertEquals(View.GONE, activity.binding.videoView.getVisibility());
    }

    @Test
    public void videoPlaysInTheVideoView() throws Exception {
        // The name contains .PNG but ends in .mp4, and it is expected to open as video. So the
        // choice goes by the last extension, not by any match inside the name.
        SaveActivity activity = open("out.PNG.mp4");
        assertEquals(View.GONE, activity.binding.ivPreview.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.videoView.getVisibility());
        // The video view must get the same path the activity read from the extra, and the
        // activity's own prepared listener.
        assertEquals(activity.path, shadowOf(activity.binding.videoView).getVideoPath());
        assertTrue(shadowOf(activity.binding.videoView).getOnPreparedListener() instanceof SavePreparedListener);
    }

    @Test
    public void closeFinishes() throws Exception {
        SaveActivity activity = open("out.png");
        activity.binding.btnClose.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeReturnsToTheOneGallery() throws Exception {
        SaveActivity activity = open("out.png");
        activity.binding.btnHome.performClick();
        // Home is expected both to start the gallery and to finish this screen.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        Context context = RuntimeEnvironment.getApplication();
        ActivityInfo info = context.getPackageManager().getActivityInfo(new ComponentName(context, MediaActivity.class), 0);
        // The gallery is declared singleTask, so going home brings back the gallery's existing
        // task instead of stacking a second gallery.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
    }

    @Test
    public void shareSendsTheFileOrNamesTheMissingApp() throws Exception {
        SaveActivity activity = open("out.mp4");
        // The first share button sends the file directly to a named app package. The type comes
        // from the .mp4 name.
        activity.binding.btnInstagram.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("com.instagram.android", intent.getComponent().getPackageName());
        assertEquals("video/*", intent.getType());
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file goes out as a content uri under the app's file provider authority, not as a
        // file path.
        assertEquals("content", uri.getScheme());
        assertEquals("com.telsara.mosaic.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("DCIM/MosaicArt/out.mp4"));
        // Without the read grant the receiving app could not open the content uri.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Not installed: the toast names the app. (One test: FileProvider caches its roots, and
        // each test has its own external storage folder.)
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checks on, starting an app that is not installed throws
        // ActivityNotFoundException. The screen is expected to catch it and show a toast naming
        // the app.
        activity.binding.btnTiktok.performClick();
        assertEquals("Tik Tok is not installed", ShadowToast.getTextOfLatestToast());
    }
}
