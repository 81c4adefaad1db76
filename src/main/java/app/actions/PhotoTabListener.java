/*
 * Switches the media screen to the photo tab. It selects that tab and deselects the other two,
 * colours its label 0xFF07ADE1 and the other labels 0xFF2F4B63, and shows only its indicator.
 */
package app.actions;

import android.view.View;

import com.telsara.mosaic.activity.MediaActivity;

public class PhotoTabListener implements View.OnClickListener {

    public final MediaActivity activity;

    public PhotoTabListener(MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.binding.videoTab.setSelected(false);
        activity.binding.photoTab.setSelected(true);
        activity.binding.mixedTab.setSelected(false);

        activity.binding.videoText.setTextColor(0xFF2F4B63);
        activity.binding.mixedText.setTextColor(0xFF2F4B63);
        activity.binding.photoText.setTextColor(0xFF07ADE1);

        activity.binding.videoIndicator.setVisibility(View.INVISIBLE);
        activity.binding.photoIndicator.setVisibility(View.VISIBLE);
        activity.binding.mixedIndicator.setVisibility(View.INVISIBLE);

        // With no current folder, the tab visuals change but the adapter keeps its old list.
        // Otherwise the folder's photoInfoList is loaded.
        if (activity.currentFolder != null) {
            activity.mediaAdapter.setMediaInfoList(activity.currentFolder.photoInfoList);
        }
    }
}
