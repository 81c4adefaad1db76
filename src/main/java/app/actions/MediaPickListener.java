/*
 * Handles a tap on a media item in the picker. An item whose path has no file on disk is ignored.
 * Otherwise the item is added to the shared selection, and the picker finishes with RESULT_OK and
 * CUSTOM_RESULT set to true.
 */
package app.actions;

import android.app.Activity;
import android.content.Intent;

import com.telsara.mosaic.activity.MediaSelectActivity;
import com.telsara.mosaic.bean.adapter.MediaAdapter;
import com.telsara.mosaic.bean.media.MediaInfo;

import java.io.File;

import selection.SelectionManager;

public class MediaPickListener implements MediaAdapter.MediaClickListener {
    public final MediaSelectActivity activity;

    public MediaPickListener(MediaSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final MediaInfo media, int position) {
        final File file = new File(media.path);
        if (!file.exists()) return;

        SelectionManager.getInstance().selectedMedia.add(media);

        final Intent intent = new Intent();
        intent.putExtra("CUSTOM_RESULT", true);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
