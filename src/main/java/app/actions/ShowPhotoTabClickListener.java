/*
 * Switches the picker to its Photo tab. Only that tab is selected, highlighted and given a visible
 * indicator, and the current folder's photo list is shown.
 */
package app.actions;

import android.view.View;

import com.telsara.mosaic.activity.MediaSelectActivity;

public class ShowPhotoTabClickListener implements View.OnClickListener
{
    public final MediaSelectActivity activity;

    public ShowPhotoTabClickListener(MediaSelectActivity activity)
    {this.activity = activity;}

    @Override
    public void onClick(final View v)
    {
        activity.binding.allTab.setSelected(false);
        activity.binding.photoTab.setSelected(true);
        activity.binding.videoTab.setSelected(false);

        // -16273951 marks the selected tab's text and -13677725 the others, the same pair all
        // three tab listeners use.
        activity.binding.videoTabText.setTextColor(-13677725);
        activity.binding.allTabText.setTextColor(-13677725);
        activity.binding.photoTabText.setTextColor(-16273951);

        activity.binding.videoIndicator.setVisibility(View.INVISIBLE);
        activity.binding.photoIndicator.setVisibility(View.VISIBLE);
        activity.binding.allIndicator.setVisibility(View.INVISIBLE);

        // With no current folder, the list on screen is left as it was.
        if (activity.currentFolder != null) {
            activity.mediaAdapter.setMediaInfoList(activity.currentFolder.photoInfoList);
        }
    }
}
