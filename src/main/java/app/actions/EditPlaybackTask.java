/*
 * Runs on the editor in one of two modes chosen by kind. Kind 0 only resets the play button and
 * redraws the time text from timeInfo. Any other kind appends the project's segment to the end of
 * the player's timeline and starts playback. It then hands the seek bar to a background task:
 * VideoThumbsTask for video, MosaicTask for anything else.
 */
package app.actions;

import event.Listeners;
import app.export.VideoThumbsTask;
import media.MediaType;
import app.mosaic.task.MosaicTask;
import app.util.BackgroundExecutor;

import com.telsara.mosaic.activity.EditActivity;
import com.telsara.mosaic.bean.PlayerInfo;
import com.telsara.mosaic.bean.VideoSegment;
import com.telsara.mosaic.view.play.PlayerSeekBar;
import com.telsara.mosaic.view.play.PlayerSeekBarBinder;
import com.telsara.mosaic.view.play.VideoPlayer;

public final class EditPlaybackTask
implements Runnable {
    public final int kind;
    public final EditActivity activity;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                this.activity.binding.playButton.setSelected(false);
                this.activity.binding.timeText.setText(this.activity.timeInfo.curTime + " / " + this.activity.timeInfo.duration);
                return;
            }
        }
        EditActivity editActivity = this.activity;
        VideoPlayer videoPlayer = editActivity.getPlayer();
        VideoSegment videoSegment = editActivity.project.getVideoSegment();
        // The segment is added to the list before its times are filled in; it is the same object,
        // so the list sees the later values.
        videoPlayer.segments.add(videoSegment);
        // Example: with a timeline of 10000 and a segment duration of 3000, startTime becomes
        // 10000, and both endTime and the player's duration become 13000.
        PlayerInfo playerInfo = videoPlayer.playerInfo;
        // The segment starts where the current timeline ends and extends it
        videoSegment.endTime = playerInfo.duration = (videoSegment.startTime = playerInfo.duration) + videoSegment.duration;
        // The renderer and the audio holder receive the segment only after its times are set, so
        // both see the final start and end.
        videoPlayer.renderer.addSegment(videoSegment);
        videoPlayer.audioHolder.addSegment(videoSegment);
        editActivity.getPlayer().startPlayback();

        String path;
        // Video segments go to a thumbnail task that reports to the seek bar through a binder; all
        // other media go to a mosaic task.
        if (editActivity.project.getVideoSegment().mediaType == MediaType.VIDEO) {
            PlayerSeekBar playerSeekBar = editActivity.binding.seekBar;
            path = editActivity.project.getVideoSegment().path;
            PlayerSeekBarBinder playerSeekBarBinder = new PlayerSeekBarBinder(playerSeekBar);
            Listeners listeners = new Listeners(playerSeekBarBinder);
            VideoThumbsTask thumbsTask = new VideoThumbsTask(playerSeekBar, listeners, path);
            BackgroundExecutor.executor.execute(thumbsTask);
            return;
        }
        PlayerSeekBar playerSeekBar = editActivity.binding.seekBar;
        path = editActivity.project.getVideoSegment().path;
        // Only the mosaic path sets the seek bar interval, to 5000, before its task starts.
        playerSeekBar.interval = 5000L;
        MosaicTask mosaicTask = new MosaicTask(playerSeekBar, path);
        BackgroundExecutor.executor.execute(mosaicTask);
    }

    public EditPlaybackTask(EditActivity activity, int kind)
    {
        this.kind = kind;
        this.activity = activity;
    }
}
