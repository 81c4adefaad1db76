/*
 * Runs the picker screen with the same folder and grid setup as the gallery, but a tap goes to
 * MediaPickListener. The activity result starts as RESULT_CANCELED. onCreate selects the video
 * tab, runs MediaLoadTask with 4 at once and posts it with 0 to the root view. loadMedia runs the
 * task with 3 on BackgroundExecutor. No permission is requested here.
 */
package com.telsara.mosaic.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telsara.mosaic.R;
import com.telsara.mosaic.bean.adapter.MediaAdapter;
import com.telsara.mosaic.bean.adapter.MediaFolderAdapter;
import com.telsara.mosaic.bean.media.MediaFolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.actions.MediaFolderSelectListener;
import app.actions.MediaLoadTask;
import app.actions.MediaPanelToggleClickListener;
import app.actions.MediaPickListener;
import app.actions.MediaSelectPanelSlideListener;
import app.actions.ShowMediaTabClickListener;
import app.actions.ShowPhotoTabClickListener;
import app.actions.ShowVideoTabClickListener;
import app.util.BackgroundExecutor;
import app.util.MediaLoader;
import app.util.VideoLoader;
import binding.ActivityMediaSelectBinding;

/**
 * Picks one photo or video for the editor's custom mosaic or background. The picked item goes to
 * SelectionManager and the result is RESULT_OK with CUSTOM_RESULT; back gives RESULT_CANCELED.
 */
public class MediaSelectActivity extends AppCompatActivity {

    public ActivityMediaSelectBinding binding;
    public MediaAdapter mediaAdapter;
    public MediaFolderAdapter folderAdapter;
    public MediaFolder currentFolder;
    public MediaFolder allFolder;
    public List<MediaFolder> folderList;
    public Map<String, MediaFolder> folderMap;
    public boolean initialized;
    public ValueAnimator panelAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMediaSelectBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        // Set before anything else, so the result stays cancel unless a later setResult replaces
        // it.
        setResult(RESULT_CANCELED);

        allFolder = new MediaFolder();
        allFolder.name = getString(R.string.all);
        allFolder.mediaInfoList = new ArrayList<>();
        allFolder.photoInfoList = new ArrayList<>();
        allFolder.videoInfoList = new ArrayList<>();
        folderList = new ArrayList<>();
        folderList.add(allFolder);
        folderMap = new HashMap<>();

        mediaAdapter = new MediaAdapter();
        mediaAdapter.setMediaClickListener(new MediaPickListener(this));
        binding.rvMedia.setLayoutManager(new GridLayoutManager(this, 3));
        binding.rvMedia.setAdapter(mediaAdapter);
        folderAdapter = new MediaFolderAdapter();
        folderAdapter.setFolderClickListener(new MediaFolderSelectListener(this));
        binding.rvFolder.setLayoutManager(new LinearLayoutManager(this));
        binding.rvFolder.setAdapter(folderAdapter);

        binding.allTab.setOnClickListener(new ShowMediaTabClickListener(this));
        binding.photoTab.setOnClickListener(new ShowPhotoTabClickListener(this));
        binding.videoTab.setOnClickListener(new ShowVideoTabClickListener(this));
        binding.folderToggle.setOnClickListener(new MediaPanelToggleClickListener(this));

        binding.videoTab.performClick();
        // The first task runs at once on the UI thread; the posted one waits until the queue
        // reaches it after onCreate returns.
        new MediaLoadTask(this, 4).run();
        binding.root.post(new MediaLoadTask(this, 0));
    }

    public void closeFolderPanel() {
        // The same 0-to-1, 200 ms slide as the gallery panel, driven by this screen's listener.
        // The panel ends INVISIBLE and keeps its layout space.
        panelAnimator = ValueAnimator.ofFloat(0f, 1f);
        panelAnimator.addUpdateListener(new MediaSelectPanelSlideListener(this));
        panelAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                binding.folderPanel.setVisibility(View.INVISIBLE);
            }
        });
        panelAnimator.setDuration(200);
        panelAnimator.start();
    }

    public void hideFolderPanel() {
        // Another name for closeFolderPanel. Each call builds and starts a new animator and
        // replaces panelAnimator.
        closeFolderPanel();
    }

    /**
     * Scans everything for this screen. The loaders' "newest seen" marks are shared with the
     * gallery, which has already scanned: they are cleared for this scan and put back after it,
     * so the gallery's next refresh still finds what is new to it.
     */
    public static void loadMedia(MediaSelectActivity activity) {
        BackgroundExecutor.execute(() -> {
            // Example: if the video mark is T, the scan runs with 0 and T is written back
            // afterwards. The finally block restores both marks even if the task throws.
            long videoMark = VideoLoader.lastVideoAddedTime;
            long imageMark = MediaLoader.lastImageAddedTime;
            VideoLoader.lastVideoAddedTime = 0;
            MediaLoader.lastImageAddedTime = 0;
            try {
                new MediaLoadTask(activity, 3).run();
            } finally {
                VideoLoader.lastVideoAddedTime = videoMark;
                MediaLoader.lastImageAddedTime = imageMark;
            }
        });
    }
}
