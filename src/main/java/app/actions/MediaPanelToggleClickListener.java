/*
 * Opens or closes the picker's folder panel from the folder toggle, whose selected state tracks
 * whether the panel is open. Closing is left to hideFolderPanel. Opening slides the panel down
 * into place over 200 ms through MediaSelectPanelSlideListener.
 */
package app.actions;

import android.animation.ValueAnimator;
import android.view.View;

import com.telsara.mosaic.activity.MediaSelectActivity;

public class MediaPanelToggleClickListener implements View.OnClickListener
{
    public final MediaSelectActivity activity;

    public MediaPanelToggleClickListener(MediaSelectActivity activity)
    {this.activity = activity;}

    @Override
    public void onClick(final View view)
    {
        if (activity.binding.folderToggle.isSelected()) {
            activity.binding.folderToggle.setSelected(false);

            activity.hideFolderPanel();
        } else {
            activity.binding.folderToggle.setSelected(true);

            activity.binding.folderPanel.setVisibility(View.VISIBLE);

            // Starting one full height up and fully transparent matches the animator's first value
            // of 1, so the first frame does not jump.
            activity.binding.folderPanel.setTranslationY(-activity.binding.folderPanel.getHeight());
            activity.binding.folderPanel.setAlpha(0.0F);

            activity.panelAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
            activity.panelAnimator.addUpdateListener(new MediaSelectPanelSlideListener(activity));
            activity.panelAnimator.setDuration(200);
            activity.panelAnimator.start();
        }
    }
}
