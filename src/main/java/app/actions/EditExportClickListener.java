/*
 * Opens the export dialog from the editor's export button after pausing playback. The dialog is
 * built and attached to the root once, then reused. Each click cancels any running fade, shows the
 * dialog and starts a new 200 ms animator from 1 to 0.
 */
package app.actions;

import android.animation.ValueAnimator;
import android.view.View;

import com.telsara.mosaic.activity.EditActivity;

import app.export.ExportDialog;
import app.export.FadeAnimationListener;

public class EditExportClickListener implements View.OnClickListener
{
    public final EditActivity activity;

    public EditExportClickListener(EditActivity activity)
    {this.activity = activity;}

    @Override
    public void onClick(View v) {
        // A disabled button does nothing, not even pausing.
        if (!v.isEnabled()) return;

        activity.binding.playButton.setSelected(false);
        activity.binding.videoPlayer.playing = false;

        // Fps, resolution and segment are read from the player only when the dialog is first
        // created; later clicks reuse those values.
        if (activity.exportDialog == null) {
            activity.exportDialog = new ExportDialog(activity.binding.getRoot().getContext());
            // -1, -1 are MATCH_PARENT for width and height, so the dialog covers the whole root.
            activity.binding.getRoot().addView(activity.exportDialog, -1, -1);
            activity.exportDialog.setSaveClickListener(new SaveListener(this));
            activity.exportDialog.setFps(activity.getPlayer().getFrameRate());
            activity.exportDialog.setResolution(activity.getPlayer().getResolution());
            activity.exportDialog.setExportVideoSegment(activity.project.getVideoSegment());
        }

        ExportDialog dialog = activity.exportDialog;
        // Cancelling first keeps an earlier fade from still driving the dialog while the new one
        // runs.
        if (dialog.animator != null) {
            dialog.animator.cancel();
        }

        dialog.setVisibility(View.VISIBLE);
        dialog.views.displayArea.setVisibility(View.INVISIBLE);

        dialog.animator = ValueAnimator.ofFloat(new float[] {1f, 0f});
        dialog.animator.addUpdateListener(new FadeAnimationListener(dialog));
        dialog.animator.setDuration(200);
        dialog.animator.start();
    }

    /** The dialog's Save listener: ExportClickListener reaches the editor through this$0.activity. */
    public static class SaveListener implements ExportDialog.OnSaveClickListener {
        public final EditExportClickListener this$0;

        public SaveListener(EditExportClickListener owner) {
            this$0 = owner;
        }
    }
}
