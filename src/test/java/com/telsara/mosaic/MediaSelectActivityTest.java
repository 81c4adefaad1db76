/*
 * Robolectric tests of the media picker screen, run after the gallery has scanned the same files.
 * Setup puts clip.mp4 and blue.png into a Camera folder, registers the temporary root as the media
 * store, and runs a gallery scan so the loaders' newest-seen times are set. The tests check the
 * picker's opening folder and tab, choosing a folder, and the two exits. A tap returns RESULT_OK
 * with a CUSTOM_RESULT flag and appends the item to SelectionManager's list; back returns
 * RESULT_CANCELED.
 */
package com.telsara.mosaic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.telsara.mosaic.activity.MediaActivity;
import com.telsara.mosaic.activity.MediaSelectActivity;
import com.telsara.mosaic.bean.media.MediaInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.actions.MediaFolderSelectListener;
import app.util.MediaLoader;
import app.util.VideoLoader;
import host.Host;
import selection.SelectionManager;

@RunWith(RobolectricTestRunner.class)
public class MediaSelectActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void media() throws Exception {
        File camera = tmp.newFolder("Camera");
        // clip.mp4 is written directly. blue.png is copied through a relative path, so the tests
        // must run with the module root as the working directory.
        Files.write(new File(camera, "clip.mp4").toPath(), new byte[]{0, 0, 0, 24});
        Files.copy(new File("src/test/resources/media/blue.png").toPath(), new File(camera, "blue.png").toPath());
        Host.registerMediaStore(tmp.getRoot());
        // The gallery scans first, as in use: the shared "newest seen" marks then cover every file.
        MediaActivity gallery = Robolectric.buildActivity(MediaActivity.class).setup().get();
        Host.allowPermissions(gallery);
        Host.settle();
        // Both marks are static fields, so the values the gallery set here are still in place when
        // each test opens the picker.
        assertTrue(VideoLoader.lastVideoAddedTime > 0 && MediaLoader.lastImageAddedTime > 0);
    }

    /**
     * Builds the picker through create, start and resume, then settles so its loading has finished
     * before any assertion.
     */
    private MediaSelectActivity open() throws Exception {
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class).setup().get();
        Host.settle();
        return picker;
    }

    @Test
    public void opensOnAllFolderVideosAfterTheGalleryScanned() throws Exception {
        MediaSelectActivity picker = open();
        assertEquals("All", picker.binding.folderName.getText().toString());
        assertTrue(picker.binding.videoTab.isSelected());
        // The video tab lists only clip.mp4; the all tab adds blue.png for two.
        assertEquals(1, picker.mediaAdapter.getItemCount());
        picker.binding.allTab.performClick();
        assertEquals(2, picker.mediaAdapter.getItemCount());
    }

    @Test
    public void aChosenFolderShowsAllItsMediaThenItsVideosOrPhotosByTab() throws Exception {
        MediaSelectActivity picker = open();
        // Choosing Camera shows all of its media first: one video plus one photo gives two, and
        // each tab then narrows the list to one.
        new MediaFolderSelectListener(picker).onClick(picker.folderMap.get("Camera"), 1);
        assertEquals("Camera", picker.binding.folderName.getText().toString());
        assertEquals(2, picker.mediaAdapter.getItemCount());
        picker.binding.videoTab.performClick();
        assertEquals(1, picker.mediaAdapter.getItemCount());
        picker.binding.photoTab.performClick();
        assertEquals(1, picker.mediaAdapter.getItemCount());
    }

    @Test
    public void tapPicksTheItem() throws Exception {
        MediaSelectActivity picker = open();
        RecyclerView grid = picker.binding.rvMedia;
        // Position 0 is clip.mp4, the only item on the default video tab.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertTrue(result.getBooleanExtra("CUSTOM_RESULT", false));
        List<MediaInfo> picked = SelectionManager.getInstance().selectedMedia;
        // This class never clears the shared list, so the check reads only the last entry, which
        // the tap appended.
        assertTrue(picked.get(picked.size() - 1).path.endsWith("clip.mp4"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void backCancels() throws Exception {
        MediaSelectActivity picker = open();
        // Back goes through the dispatcher, the same path a system back press takes, and must
        // cancel and finish.
        picker.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
    }
}
