/*
 * Updates the editor's time label from a current and a total time. Both are formatted by
 * formatTime and stored in timeInfo before being shown as "current / total". Kind 0 also marks the
 * play button as playing, and kind 1 also scrolls the seek bar to match. Any other kind only
 * refreshes the text.
 */
package app.actions;

import com.telsara.mosaic.activity.EditActivity;
import com.telsara.mosaic.view.play.PlayerSeekBar;

import androidx.savedstate.MiscUtilsKt;

public final class EditTimeUpdateTask
implements Runnable {
    public final int kind;
    public final EditActivity activity;
    public final long current;
    public final long total;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                this.activity.binding.playButton.setSelected(true);
                // timeInfo keeps the formatted strings so that EditPlaybackTask kind 0 can redraw
                // the label later without recomputing them.
                this.activity.timeInfo.curTime = MiscUtilsKt.formatTime(this.current);
                this.activity.timeInfo.duration = MiscUtilsKt.formatTime(this.total);
                this.activity.binding.timeText.setText(this.activity.timeInfo.curTime + " / " + this.activity.timeInfo.duration);
                return;
            }
            case 1: {
                PlayerSeekBar playerSeekBar = this.activity.binding.seekBar;
                // The scroll is the played fraction times the thumbnail strip's width: 2500 of
                // 10000 over an 800 px strip gives 200. The result is cast to int, so fractions of
                // a pixel are dropped.
                int scrollX = (int)((float)this.current * 1.0f / (float)this.total * (float)playerSeekBar.binding.frameThumbView.getWidth());
                playerSeekBar.scrollTo(scrollX, 0);
                this.activity.timeInfo.curTime = MiscUtilsKt.formatTime(this.current);
                this.activity.timeInfo.duration = MiscUtilsKt.formatTime(this.total);
                this.activity.binding.timeText.setText(this.activity.timeInfo.curTime + " / " + this.activity.timeInfo.duration);
                return;
            }
        }
        this.activity.timeInfo.curTime = MiscUtilsKt.formatTime(this.current);
        this.activity.timeInfo.duration = MiscUtilsKt.formatTime(this.total);
        this.activity.binding.timeText.setText(this.activity.timeInfo.curTime + " / " + this.activity.timeInfo.duration);
    }

    /**
     * Every kind stores the same three values; kind only steers run().
     */
    public EditTimeUpdateTask(EditActivity activity, long current, long total, int kind)
    {
        this.kind = kind;
        switch (this.kind) {
            case 0: {
                this.activity = activity;
                this.current = current;
                this.total = total;
                return;
            }
            case 1: {
                this.activity = activity;
                this.current = current;
                this.total = total;
                return;
            }
        }
        this.activity = activity;
        this.current = current;
        this.total = total;
    }
}
