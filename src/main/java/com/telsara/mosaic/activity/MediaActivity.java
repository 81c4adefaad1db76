/*
 * Runs the gallery. onCreate builds the All folder with empty lists, wires the grid and folder
 * adapters and the tab, folder and settings buttons to listener objects, selects the video tab,
 * and then runs MediaLoadRunnable with 5 at once. The next load depends on read permission. If the
 * permission is already granted, the load is posted to the root view; otherwise it is requested,
 * and a grant posts the load from the result handler. MediaLoadRunnable is also started from
 * onRestart and refreshMedia, each time with its own int argument.
 */
package com.telsara.mosaic.activity;

import android.Manifest;
import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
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
import app.actions.MediaLoadRunnable;
import app.actions.MediaPanelSlideListener;
import app.actions.MixedTabListener;
import app.actions.OpenEditListener;
import app.actions.OpenSettingsListener;
import app.actions.PhotoTabListener;
import app.actions.ToggleFolderListener;
import app.actions.VideoTabListener;
import app.util.BackgroundExecutor;
import app.util.MediaLoader;
import app.util.VideoLoader;
import binding.ActivityMediaBinding;

/**
 * The gallery and launcher: the device's videos, photos or both, by folder, in a 3-column grid.
 * A tap opens the editor on that item.
 */
public class MediaActivity extends AppCompatActivity {
    /**
     * Matched in onRequestPermissionsResult so other requests' results are ignored.
     */
    private static final int REQUEST_READ_MEDIA = 1;

    public ActivityMediaBinding binding;
    public MediaAdapter mediaAdapter;
    public MediaFolderAdapter folderAdapter;
    public MediaFolder currentFolder;
    public MediaFolder allFolder;
    public List<MediaFolder> folders;
    public Map<String, MediaFolder> folderMap;
    public boolean dataReady;
    public ValueAnimator folderAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMediaBinding.inflate(getLayoutInflater());
        setContentView(binding.root);

        // All is the first folder in the list and starts with empty media, photo and video lists;
        // folderMap starts empty.
        allFolder = new MediaFolder();
        allFolder.name = getString(R.string.all);
        allFolder.mediaInfoList = new ArrayList<>();
        allFolder.photoInfoList = new ArrayList<>();
        allFolder.videoInfoList = new ArrayList<>();
        folders = new ArrayList<>();
        folders.add(allFolder);
        folderMap = new HashMap<>();
        // This screen starts with empty lists, so its first scan must see every item again.
        BackgroundExecutor.execute(() -> {
            VideoLoader.lastVideoAddedTime = 0;
            MediaLoader.lastImageAddedTime = 0;
        });

        mediaAdapter = new MediaAdapter();
        mediaAdapter.setMediaClickListener(new OpenEditListener(this));
        binding.rvMedia.setLayoutManager(new GridLayoutManager(this, 3));
        binding.rvMedia.setAdapter(mediaAdapter);
        folderAdapter = new MediaFolderAdapter();
        folderAdapter.setFolderClickListener(new MediaFolderSelectListener(this));
        binding.rvFolder.setLayoutManager(new LinearLayoutManager(this));
        binding.rvFolder.setAdapter(folderAdapter);

        binding.videoTab.setOnClickListener(new VideoTabListener(this));
        binding.photoTab.setOnClickListener(new PhotoTabListener(this));
        binding.mixedTab.setOnClickListener(new MixedTabListener(this));
        binding.folderToggle.setOnClickListener(new ToggleFolderListener(this));
        binding.btnSetting.setOnClickListener(new OpenSettingsListener(this));

        // performClick runs the video tab's listener as a real tap would, so that listener sets
        // the starting state.
        binding.videoTab.performClick();
        // Runs synchronously on the UI thread, before any permission check.
        new MediaLoadRunnable(this, 5).run();

        // From API 33 the separate image and video read permissions apply; earlier versions ask
        // for external storage read and write.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Only the first permission is checked: READ_MEDIA_IMAGES on API 33 and later,
        // READ_EXTERNAL_STORAGE before that.
        if (checkSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            // post delays the load until onCreate has returned and the main message queue reaches
            // it.
            binding.root.post(new MediaLoadRunnable(this, 1));
        } else {
            requestPermissions(permissions, REQUEST_READ_MEDIA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result counts. An empty result array, which Android gives when the
        // request is interrupted, loads nothing.
        if (requestCode == REQUEST_READ_MEDIA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            binding.root.post(new MediaLoadRunnable(this, 3));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from another screen: an export may have added media.
        binding.root.post(new MediaLoadRunnable(this, 2));
    }

    public void closeFolderPanel() {
        // Animates from 0 to 1 over 200 ms, and MediaPanelSlideListener receives each value. At
        // the end the panel is made INVISIBLE, which keeps its layout space. Each call creates a
        // new animator and replaces the field.
        folderAnimator = ValueAnimator.ofFloat(0f, 1f);
        folderAnimator.addUpdateListener(new MediaPanelSlideListener(this));
        folderAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                binding.folderPanel.setVisibility(View.INVISIBLE);
            }
        });
        folderAnimator.setDuration(200);
        folderAnimator.start();
    }

    public static void refreshMedia(MediaActivity activity) {
        // Unlike the other loads, this one goes through BackgroundExecutor instead of running
        // directly or being posted to the root view.
        BackgroundExecutor.execute(new MediaLoadRunnable(activity, 0));
    }
}
