package app.export;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.telsara.mosaic.view.play.PlayerSeekBar;
import com.telsara.mosaic.view.play.PlayerSeekBarBinder;

import app.actions.EditSeekListener;
import event.Listeners;

/**
 * Builds a video's strip on the background thread: one frame thumbnail per seekBar.interval and the
 * time marks, then tells the editor the strip is done.
 */
public class VideoThumbsTask implements Runnable {

    public final PlayerSeekBar seekBar;
    public final Listeners listeners;
    public final String path;

    public VideoThumbsTask(PlayerSeekBar seekBar, Listeners listeners, String path) {
        this.seekBar = seekBar;
        this.listeners = listeners;
        this.path = path;
    }

    @Override
    public void run() {
        long interval = seekBar.interval;
        int size = Math.max(64, seekBar.binding.frameThumbView.getHeight());
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            long duration = ((EditSeekListener) seekBar.callback).activity.getPlayer().playerInfo.duration;
            try {
                retriever.setDataSource(path);
                String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (d != null) duration = Long.parseLong(d);
            } catch (RuntimeException e) {
                // no metadata: the player's duration stands, and the strip has marks only
            }
            long total = duration;
            seekBar.post(() -> seekBar.totalDurationMs = total);
            for (long t = 0; t < total; t += interval) {
                Bitmap frame = null;
                try {
                    frame = retriever.getFrameAtTime(t * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                } catch (RuntimeException e) {
                    // leave this place of the strip empty
                }
                if (frame != null) {
                    Bitmap thumb = Bitmap.createScaledBitmap(frame, size, size * frame.getHeight() / Math.max(1, frame.getWidth()), true);
                    seekBar.post(() -> seekBar.addFrameThumb(thumb));
                }
            }
            seekBar.post(() -> seekBar.binding.timeCursorBar.addTimeMarks(total, interval));
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing left to free
            }
            finish((PlayerSeekBarBinder) listeners.listener);
        }
    }

    /** Posts the strip's end to the UI thread: the seek bar's EditSeekListener enables the editor. */
    public static void finish(PlayerSeekBarBinder binder) {
        binder.seekBar.post(new DispatchRunnable(binder));
    }
}
