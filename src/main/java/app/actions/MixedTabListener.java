/*
 * Switches the media screen to the mixed tab. It selects that tab and deselects the other two,
 * colours its label 0xFF07ADE1 and the other labels 0xFF2F4B63, and shows only its indicator.
 */
package app.actions;

import android.view.View;

import com.telsara.mosaic.activity.MediaActivity;

public class MixedTabListener implements View.OnClickListener {

    public final MediaActivity activity;

    public MixedTabListener(MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.binding.videoTab.setSelected(false);
        activity.binding.photoTab.setSelected(false);
        activity.binding.mixedTab.setSelected(true);

        activity.binding.videoText.setTextColor(0xFF2F4B63);
        activity.binding.mixedText.setTextColor(0xFF07ADE1);
        activity.binding.photoText.setTextColor(0xFF2F4B63);

        activity.binding.videoIndicator.setVisibility(View.INVISIBLE);
        activity.binding.photoIndicator.setVisibility(View.INVISIBLE);
        activity.binding.mixedIndicator.setVisibility(View.VISIBLE);

        // With no current folder, the tab visuals change but the adapter keeps its old list.
        // Otherwise the combined mediaInfoList is loaded.
        if (activity.currentFolder != null) {
            activity.mediaAdapter.setMediaInfoList(activity.currentFolder.mediaInfoList);
        }
    }
}
