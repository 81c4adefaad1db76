/*
 * Starts SaveActivity from the EditScanNotifierPre23's activity with the saved path in the
 * "SAVED_PATH" extra. MediaScanCallback of any kind other than 0 queues it on the UI thread.
 */
package app.actions;

import android.content.Intent;

import com.telsara.mosaic.activity.SaveActivity;

public class EditSavedRunnablePre23 implements Runnable {

    public final EditScanNotifierPre23 owner;
    public final String path;

    public EditSavedRunnablePre23(EditScanNotifierPre23 owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void run() {
        Intent saveIntent = new Intent(owner.activity, SaveActivity.class);
        saveIntent.putExtra("SAVED_PATH", path);
        owner.activity.startActivity(saveIntent);
    }
}
