/*
 * Robolectric tests drive the gallery screen over a temporary media directory holding one video
 * and one photo under Camera and one photo under Screens. The directory is registered with Host as
 * the media store before each test. Each test starts the activity, grants the permission through
 * Host and lets pending work finish with Host.settle. It then clicks tabs, folders and grid cells
 * and checks adapter counts, the shared selection and which activity was started. The grid is
 * measured and laid out by hand so its child cells exist before they are read or clicked.
 */
package com.telsara.mosaic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsara.mosaic.activity.EditActivity;
import com.telsara.mosaic.activity.MediaActivity;
import com.telsara.mosaic.activity.SettingActivity;
import com.telsara.mosaic.bean.media.MediaFolder;
import com.telsara.mosaic.bean.media.MediaInfo;
import com.telsara.mosaic.bean.media.VideoInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import host.Host;
import selection.SelectionManager;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * JUnit makes a fresh root for each test and deletes it afterwards, so files added by one test
     * never reach another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Root of the fake media store; it is assigned in setUp before file() is first called.
     */
    private File dir;

    @Before
    public void setUp() throws Exception {
        dir = tmp.newFolder("media");
        // The three files get different last-modified times, so any ordering by date has no ties.
        file("Camera/beach.mp4", 1_000);
        file("Camera/dog.jpg", 2_000);
        file("Screens/shot.png", 3_000);
        Host.registerMediaStore(dir);
        // selectedMedia lives on a singleton that outlives each test; clearing it makes size
        // checks such as the one in the tap test count from zero.
        SelectionManager.getInstance().selectedMedia.clear();
    }

    /**
     * Creates an empty file at path under dir, making parent folders first, and stamps it with
     * seconds converted to milliseconds (1_000 becomes 1_000_000 ms).
     */
    private File file(String path, long seconds) throws Exception {
        File f = new File(dir, path);
        f.getParentFile().mkdirs();
        f.createNewFile();
        f.setLastModified(seconds * 1000);
        return f;
    }

    /**
     * Runs the activity through create, start and resume, grants the permission and settles. It
     * then drops any intents started so far, so a later getNextStartedActivity sees only what the
     * test itself triggered.
     */
    private ActivityController<MediaActivity> start() throws Exception {
        ActivityController<MediaActivity> controller = Robolectric.buildActivity(MediaActivity.class).setup();
        Host.allowPermissions(controller.get());
        Host.settle();
        shadowOf(controller.get()).clearNextStartedActivities();
        return controller;
    }

    /**
     * Forces a measure and layout pass at exactly 480x800 so the RecyclerView binds child cells
     * for getChildAt. It returns null while no folder is current, otherwise the list that the
     * selected tab shows.
     */
    private static List<MediaInfo> shown(MediaActivity activity) {
        RecyclerView grid = activity.binding.rvMedia;
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return activity.currentFolder == null ? null : listOf(activity);
    }

    /**
     * Checks the video tab first, then the photo tab, and falls back to the mixed list when
     * neither is selected.
     */
    private static List<MediaInfo> listOf(MediaActivity activity) {
        if (activity.binding.videoTab.isSelected()) return activity.currentFolder.videoInfoList;
        if (activity.binding.photoTab.isSelected()) return activity.currentFolder.photoInfoList;
        return activity.currentFolder.mediaInfoList;
    }

    @Test
    public void opensOnAllVideosAfterThePermissionIsAllowed() throws Exception {
        ActivityController<MediaActivity> controller = Robolectric.buildActivity(MediaActivity.class).setup();
        MediaActivity activity = controller.get();
        // Before the permission is answered, the first permission asked for is READ_MEDIA_IMAGES
        // and settling loads nothing into the adapter.
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        Host.settle();
        assertEquals(0, activity.mediaAdapter.getItemCount());

        Host.allowPermissions(activity);
        Host.settle();
        assertEquals("All", activity.binding.folderName.getText().toString());
        assertTrue(activity.binding.videoTab.isSelected());
        assertEquals(View.VISIBLE, activity.binding.videoIndicator.getVisibility());
        // Only beach.mp4 is a video, so the default video tab holds one item; the empty file's
        // cell shows a duration of 00:00.
        assertEquals(1, activity.mediaAdapter.getItemCount());
        shown(activity);
        View cell = activity.binding.rvMedia.getChildAt(0);
        assertEquals("00:00", ((TextView) cell.findViewById(R.id.tv_duration)).getText().toString());
    }

    @Test
    public void tabsShowPhotosVideosOrBoth() throws Exception {
        MediaActivity activity = start().get();
        activity.binding.photoTab.performClick();
        assertTrue(activity.binding.photoTab.isSelected());
        assertFalse(activity.binding.videoTab.isSelected());
        // The selected tab's label takes the first colour and the other tab's label the second.
        assertEquals(0xFF07ADE1, activity.binding.photoText.getCurrentTextColor());
        assertEquals(0xFF2F4B63, activity.binding.videoText.getCurrentTextColor());
        // Two photos (dog.jpg, shot.png), three items mixed, one video.
        assertEquals(2, activity.mediaAdapter.getItemCount());
        activity.binding.mixedTab.performClick();
        assertEquals(3, activity.mediaAdapter.getItemCount());
        activity.binding.videoTab.performClick();
        assertEquals(1, activity.mediaAdapter.getItemCount());
    }

    @Test
    public void folderPanelSlidesInAndChoosesAFolder() throws Exception {
        MediaActivity activity = start().get();
        activity.binding.folderToggle.performClick();
        assertTrue(activity.binding.folderToggle.isSelected());
        assertEquals(View.VISIBLE, activity.binding.folderPanel.getVisibility());
        // "All" first, then one folder per directory
        assertEquals(3, activity.folderAdapter.getItemCount());
        assertEquals("All", activity.folders.get(0).name);

        // The photo tab is chosen before the folder, so the folder's photo list is what is shown:
        // Camera holds only dog.jpg.
        activity.binding.photoTab.performClick();
        MediaFolder camera = activity.folderMap.get("Camera");
        new app.actions.MediaFolderSelectListener(activity).onClick(camera, 1);
        Host.settle();
        assertEquals("Camera", activity.binding.folderName.getText().toString());
        assertFalse(activity.binding.folderToggle.isSelected());
        assertEquals(View.INVISIBLE, activity.binding.folderPanel.getVisibility());
        assertSame(camera, activity.currentFolder);
        assertEquals(1, activity.mediaAdapter.getItemCount());
        assertEquals("dog.jpg", camera.photoInfoList.get(0).displayName);
        // Switching tabs keeps the chosen folder; Camera's one video is beach.mp4.
        activity.binding.videoTab.performClick();
        assertEquals(1, activity.mediaAdapter.getItemCount());
        // a listener made for a MediaFolderPicker (no list or view of its own) takes the click too
        new app.actions.MediaFolderSelectListener(new picker.MediaFolderPicker()).onClick(camera, 1);
    }

    @Test
    public void tappingAnItemOpensTheEditorUnlessItsFileIsGone() throws Exception {
        MediaActivity activity = start().get();
        activity.binding.mixedTab.performClick();
        shown(activity);
        // The first mixed cell opens EditActivity and adds exactly one item to the shared
        // selection.
        activity.binding.rvMedia.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), started.getComponent().getClassName());
        List<MediaInfo> selected = SelectionManager.getInstance().selectedMedia;
        assertEquals(1, selected.size());

        // Deleting the file behind the second mixed item makes its tap start nothing and leaves
        // the selection at one entry.
        new File(activity.allFolder.mediaInfoList.get(1).path).delete();
        activity.binding.rvMedia.getChildAt(1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, selected.size());
    }

    @Test
    public void settingsButtonOpensSettings() throws Exception {
        MediaActivity activity = start().get();
        activity.binding.btnSetting.performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newMediaAppearWhenComingBack() throws Exception {
        ActivityController<MediaActivity> controller = start();
        MediaActivity activity = controller.get();
        // export.mp4 is dated 9_000 s, later than every file made in setUp.
        file("Camera/export.mp4", 9_000);
        List<Thread> updaters = new ArrayList<>();
        // Records the thread of each onChanged call, so the test can check where the list update
        // ran.
        activity.mediaAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updaters.add(Thread.currentThread());
            }
        });
        // Stepping through pause, stop, restart, start and resume acts as leaving the screen and
        // coming back.
        controller.pause().stop().restart().start().resume();
        Host.settle();
        // the scan runs in the background; its result reaches the list on the main thread
        assertEquals(List.of(Looper.getMainLooper().getThread()), updaters);
        // The video tab now holds two videos, with the newer export.mp4 first both overall and in
        // Camera.
        assertEquals(2, activity.mediaAdapter.getItemCount());
        assertEquals("export.mp4", activity.allFolder.videoInfoList.get(0).displayName);
        assertEquals(2, activity.folderMap.get("Camera").videoInfoList.size());
    }

    @Test
    public void aVideoCellShowsItsDurationAsMinutesAndSeconds() throws Exception {
        MediaActivity activity = start().get();
        // A duration of 65_000 ms is 1 minute and 5 seconds, which the cell shows as 01:05.
        VideoInfo video = new VideoInfo(7, "t", null, null, "t.mp4", "video/mp4", "/x/t.mp4", 0, 65_000, 0, 0, 0);
        activity.mediaAdapter.setMediaInfoList(java.util.Collections.singletonList(video));
        shown(activity);
        View cell = activity.binding.rvMedia.getChildAt(0);
        assertEquals("01:05", ((TextView) cell.findViewById(R.id.tv_duration)).getText().toString());
    }
}
