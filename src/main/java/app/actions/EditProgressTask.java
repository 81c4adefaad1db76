/*
 * Posted on the UI thread for each export progress tick. It sets the progress view to
 * current/total, so 3000000 of 12000000 gives 0.25, but only while the view exists and the editor
 * is neither finishing nor destroyed.
 */
package app.actions;

public class EditProgressTask
implements Runnable {
    public final EditExportCallback owner;
    public final long current;
    public final long total;

    @Override
    public void run() {
        if (this.owner.activity.progressView != null && !this.owner.activity.isFinishing() && !this.owner.activity.isDestroyed()) {
            this.owner.activity.progressView.setProgress(1.0f * (float)this.current / (float)this.total);
        }
    }

    public EditProgressTask(EditExportCallback editExportCallback, long current, long total) {
        this.owner = editExportCallback;
        this.current = current;
        this.total = total;
    }
}
