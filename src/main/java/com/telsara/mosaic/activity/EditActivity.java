package com.telsara.mosaic.activity;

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
import com.telsara.mosaic.config.FunctionConfig;
import com.telsara.mosaic.view.ExportProgressView;
import com.telsara.mosaic.view.edit.EditFunctionRv;
import com.telsara.mosaic.view.play.PlayerSeekBar;
import com.telsara.mosaic.view.play.VideoPlayer;

import java.util.List;

import app.actions.EditCancelClickListener;
import app.actions.EditExportClickListener;
import app.actions.EditPlayToggleClickListener;
import app.actions.EditPlaybackTask;
import app.actions.EditSeekListener;
import app.actions.EditTimeUpdateTask;
import app.export.VideoExporter2;
import app.export2.ExportDialog;
import app.render.GlVideoRenderer;
import app.render.PlayCallback;
import app.render.RenderCallback;
import binding.ActivityEditBinding;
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
    public FunctionNavAdapter editView;
    public View loadingView;
    /** Export: the panel (made on first open), the progress overlay and the running exporter. */
    public ExportDialog exportDialog;
    public ExportProgressView progressView;
    public VideoExporter2 exporter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditBinding.inflate(getLayoutInflater());
        setContentView(binding.root);

        List<?> selected = (List<?>) SelectionManager.getInstance().selectedMedia;
        MediaInfo media = (MediaInfo) selected.get(selected.size() - 1);
        selected.clear();
        project = new Project(new VideoSegment(media));

        editView = new FunctionNavAdapter(FunctionConfig.getFunctionNavList());
        binding.functionRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.functionRv.setAdapter(editView);

        EditCancelClickListener cancel = new EditCancelClickListener(this);
        binding.cancelButton.setOnClickListener(cancel);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                cancel.onClick(binding.cancelButton);
            }
        });
        binding.playButton.setOnClickListener(new EditPlayToggleClickListener(this));
        binding.saveButton.setOnClickListener(new EditExportClickListener(this));
        binding.saveButton.setEnabled(false);
        loadingView = binding.loadingView;
        loadingView.setVisibility(View.VISIBLE);

        getPlayerSeekBar().setPlayerSeekBarCallback(new EditSeekListener(this));
        getPlayer().setPlayCallback(this);
        getPlayer().getVideoRenderer().callback = new RenderCallback() {
            @Override
            public void onInitialized() {
                runOnUiThread(new EditPlaybackTask(EditActivity.this, 1));
            }

            @Override
            public void onRendered() {
            }
        };
    }

    /** Right before an export: the preview stops, so what is exported is the edited clip as it stands. */
    public static void prepareExport(EditActivity activity) {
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

    @Override
    public void onPlayStart(long curMs, long totalMs) {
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
        if (!getPlayer().getVideoRenderer().released) getPlayer().release2();
        super.onDestroy();
    }
}
