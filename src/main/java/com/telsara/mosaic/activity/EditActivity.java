/*
 * Runs the editor screen. onCreate takes the last item picked in SelectionManager, empties that
 * list and builds the Project from it, then wires the tabs, buttons, back press and seek bar to
 * listener objects that receive this activity. The player reports start, progress, seek and end
 * through the PlayCallback methods, each of which posts a task to the UI thread. The renderer's
 * callback posts a task once it is initialized and redraws the paused frame when rendering
 * resumes. onActivityResult reads the same selection list to fill the CUSTOM face or background
 * item chosen in the picker.
 */
package com.telsara.mosaic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telsara.mosaic.bean.DurationInfo;
import com.telsara.mosaic.bean.Project;
import com.telsara.mosaic.bean.VideoSegment;
import com.telsara.mosaic.bean.adapter.FunctionNavAdapter;
import com.telsara.mosaic.bean.media.MediaInfo;
import com.telsara.mosaic.bean.media.VideoInfo;
import com.telsara.mosaic.bean.mosaic.BackgroundMosaic;
import com.telsara.mosaic.bean.mosaic.BackgroundMosaicId;
import com.telsara.mosaic.bean.mosaic.BaseMosaic;
import com.telsara.mosaic.bean.mosaic.FaceMosaic;
import com.telsara.mosaic.bean.mosaic.FaceMosaicId;
import com.telsara.mosaic.config.FunctionConfig;
import com.telsara.mosaic.config.MosaicConfig;
import com.telsara.mosaic.view.ExportProgressView;
import com.telsara.mosaic.view.edit.EditFunctionRv;
import com.telsara.mosaic.view.edit.EditMenuContainer;
import com.telsara.mosaic.view.play.PlayerSeekBar;
import com.telsara.mosaic.view.play.VideoPlayer;
import com.telsara.mosaic.view.sticker.StickerLayerView;

import java.util.List;

import app.actions.EditCancelClickListener;
import app.actions.EditNavListener;
import app.actions.EditExportClickListener;
import app.actions.EditPlayToggleClickListener;
import app.actions.EditPlaybackTask;
import app.actions.EditSeekListener;
import app.actions.EditTimeUpdateTask;
import app.export.BaseVideoExporter;
import app.export.ExportDialog;
import app.render.GlVideoRenderer;
import app.render.PlayCallback;
import app.render.RenderCallback;
import binding.ActivityEditBinding;
import media.MediaType;
import selection.SelectionManager;

/**
 * The editor: plays the photo or video picked in the gallery over its strip of thumbnails, with
 * play/pause, seeking on the strip, the function tabs and back.
 */
public class EditActivity extends AppCompatActivity implements PlayCallback {

    public ActivityEditBinding binding;
    /** The one edit state. */
    public Project project;
    public final DurationInfo timeInfo = new DurationInfo();
    /** The function tabs' adapter; the tabs are enabled when the strip is done. */
    public FunctionNavAdapter functionNavAdapter;
    public View loadingView;
    /** Export: the panel (made on first open), the progress overlay and the running exporter. */
    public ExportDialog exportDialog;
    public ExportProgressView progressView;
    public BaseVideoExporter exporter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditBinding.inflate(getLayoutInflater());
        setContentView(binding.root);

        // Precondition: at least one item is selected. On an empty list, get(size - 1) throws
        // IndexOutOfBoundsException. The list is cleared after reading, so the next pick starts
        // empty.
        List<MediaInfo> selected = SelectionManager.getInstance().selectedMedia;
        MediaInfo media = selected.get(selected.size() - 1);
        selected.clear();
        project = new Project(new VideoSegment(media));

        functionNavAdapter = new FunctionNavAdapter(FunctionConfig.getFunctionNavList());
        binding.functionRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.functionRv.setAdapter(functionNavAdapter);
        functionNavAdapter.setListener(new EditNavListener(this));
        // A size change while paused re-renders the current frame so the picture fits the new
        // layer size.
        getStickerLayerView().setOnSizeChangedListener(() -> {
            if (!getPlayer().playing) getRenderer().renderFrame();
        });

        // One listener serves both the cancel button and the system back press, so both take the
        // same path.
        EditCancelClickListener cancel = new EditCancelClickListener(this);
        binding.cancelButton.setOnClickListener(cancel);
        // This callback is enabled and tied to this activity's lifecycle, so back presses reach
        // cancel instead of the default finish.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                cancel.onClick(binding.cancelButton);
            }
        });
        binding.playButton.setOnClickListener(new EditPlayToggleClickListener(this));
        binding.saveButton.setOnClickListener(new EditExportClickListener(this));
        // Export starts disabled and the loading view visible; nothing in this class re-enables or
        // hides them.
        binding.saveButton.setEnabled(false);
        loadingView = binding.loadingView;
        loadingView.setVisibility(View.VISIBLE);

        getPlayerSeekBar().setPlayerSeekBarCallback(new EditSeekListener(this));
        getPlayer().setPlayCallback(this);
        getPlayer().getVideoRenderer().callback = new RenderCallback() {
            @Override
            public void onInitialized() {
                // runOnUiThread runs the task at once if already on the UI thread, and otherwise
                // posts it there.
                runOnUiThread(new EditPlaybackTask(EditActivity.this, 1));
            }

            @Override
            public void onRendered() {
                // The surface is back (after the editor was covered): show the paused frame again.
                if (!getPlayer().playing) getRenderer().renderFrame();
            }
        };
    }

    /** Right before an export: the preview stops, so what is exported is the edited clip as it stands. */
    public static void prepareExport(EditActivity activity) {
        // Only the playing flag and the play button's selected state change here; the method calls
        // nothing else on the player.
        activity.getPlayer().playing = false;
        activity.binding.playButton.setSelected(false);
    }

    public VideoPlayer getPlayer() {
        return binding.videoPlayer;
    }

    public PlayerSeekBar getPlayerSeekBar() {
        return binding.seekBar;
    }

    /** The function tab list; its show() slides it back in. */
    public EditFunctionRv getMainMenu() {
        return binding.functionRv;
    }

    public GlVideoRenderer getRenderer() {
        return getPlayer().getVideoRenderer();
    }

    /** The layer over the picture that holds the shape mosaic's frame. */
    public StickerLayerView getStickerLayerView() {
        return binding.stickerLayerView;
    }

    /**
     * The picker's answer for the mosaic menu's CUSTOM face (request 90) or the background menu's
     * CUSTOM item (91): the picked photo or video becomes that item's media, applied over the whole
     * clip with its bar, as a tap on any other item is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requests 90 and 91 with RESULT_OK, non-null data and a true CUSTOM_RESULT extra
        // continue. A missing extra defaults to false and ends the method here.
        if ((requestCode != 90 && requestCode != 91) || resultCode != RESULT_OK || data == null
                || !data.getBooleanExtra("CUSTOM_RESULT", false)) return;
        List<MediaInfo> selected = SelectionManager.getInstance().selectedMedia;
        MediaInfo media = selected.get(selected.size() - 1);
        selected.clear();
        EditMenuContainer menus = (EditMenuContainer) binding.menuContainer;
        BaseMosaic mosaic = null;
        // Request 90 scans the face list and 91 the background list. Each item is tested by its
        // own type, and the last one whose id is CUSTOM is kept.
        for (BaseMosaic m : requestCode == 90 ? MosaicConfig.getFaceMosaicList() : MosaicConfig.getBackgroundMosaicList()) {
            if (m instanceof FaceMosaic ? ((FaceMosaic) m).id == FaceMosaicId.CUSTOM
                    : ((BackgroundMosaic) m).id == BackgroundMosaicId.CUSTOM) mosaic = m;
        }
        // If the list has no CUSTOM item, mosaic stays null and nothing changes.
        if (mosaic == null) return;
        // A photo sets type IMAGE and videoInfo to null, so a video picked earlier does not stay
        // attached.
        mosaic.mediaType = media instanceof VideoInfo ? MediaType.VIDEO : MediaType.IMAGE;
        mosaic.videoInfo = media instanceof VideoInfo ? (VideoInfo) media : null;
        // The item spans the whole clip. For example, a player duration of 12000 gives startTime 0
        // and endTime 12000.
        mosaic.startTime = 0L;
        mosaic.endTime = getPlayer().getPlayInfo().duration;
        // Each branch sets the media path, hands the item to the renderer, adds its bar with that
        // menu's listener and records it in the project.
        if (requestCode == 90) {
            ((FaceMosaic) mosaic).stickerPath = media.path;
            getRenderer().renderer.setMosaic(mosaic);
            getPlayerSeekBar().addMosaic(mosaic, menus.faceMosaicMenu.mosaicListener);
            project.setMosaic(mosaic);
        } else {
            BackgroundMosaic background = (BackgroundMosaic) mosaic;
            background.bgPath = media.path;
            getRenderer().renderer.setBackgroundMosaic(background);
            getPlayerSeekBar().addBackgroundMosaic(background, menus.backgroundMosaicMenu.backgroundListener);
            project.setBackground(background);
        }
        if (!getPlayer().playing) getPlayer().startPlayback();
    }

    @Override
    public void onPlayStart(long curMs, long totalMs) {
        // All three progress callbacks post EditTimeUpdateTask with the current and total time.
        // The last argument, 0, 1 or 2, differs per callback.
        runOnUiThread(new EditTimeUpdateTask(this, curMs, totalMs, 0));
    }

    @Override
    public void onPlayProgress(long curMs, long totalMs) {
        runOnUiThread(new EditTimeUpdateTask(this, curMs, totalMs, 1));
    }

    @Override
    public void onSeekProgress(long curMs, long totalMs) {
        runOnUiThread(new EditTimeUpdateTask(this, curMs, totalMs, 2));
    }

    @Override
    public void onPlayEnd() {
        runOnUiThread(new EditPlaybackTask(this, 0));
    }

    @Override
    protected void onDestroy() {
        // The player is released only while its renderer does not report itself released.
        if (!getPlayer().getVideoRenderer().released) getPlayer().release();
        super.onDestroy();
    }
}
