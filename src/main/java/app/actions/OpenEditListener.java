/*
 * Opens EditActivity for a tapped media item after adding that item to SelectionManager's shared
 * selectedMedia. If the item's file no longer exists on disk, the tap does nothing.
 */
package app.actions;

import android.content.Intent;

import com.telsara.mosaic.activity.EditActivity;
import com.telsara.mosaic.activity.MediaActivity;
import com.telsara.mosaic.bean.adapter.MediaAdapter;
import com.telsara.mosaic.bean.media.MediaInfo;

import java.io.File;

import selection.SelectionManager;

public class OpenEditListener implements MediaAdapter.MediaClickListener {

    public final MediaActivity activity;

    public OpenEditListener(MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MediaInfo mediaInfo, int position) {
        File file = new File(mediaInfo.path);
        if (!file.exists()) return;

        // The item is added before EditActivity starts, so it is already in selectedMedia when
        // that screen opens.
        SelectionManager.getInstance().selectedMedia.add(mediaInfo);

        Intent intent = new Intent(activity, EditActivity.class);
        activity.startActivity(intent);
    }
}
