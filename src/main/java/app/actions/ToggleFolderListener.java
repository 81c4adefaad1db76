/*
 * Opens or closes the folder panel based on the toggle's selected state. If selected, it clears
 * the selection and calls closeFolderPanel. Otherwise it selects the toggle, shows the panel and
 * places it one panel height up at zero alpha.
 */
package app.actions;

import android.animation.ValueAnimator;
import android.view.View;

import com.telsara.mosaic.activity.MediaActivity;

public class ToggleFolderListener implements View.OnClickListener {

    public final MediaActivity activity;

    public ToggleFolderListener(MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.binding.folderToggle.isSelected()) {
            activity.binding.folderToggle.setSelected(false);
            activity.closeFolderPanel();
        } else {
            activity.binding.folderToggle.setSelected(true);
            activity.binding.folderPanel.setVisibility(View.VISIBLE);
            
            // getHeight returns 0 if the panel has not been laid out yet, and then the starting
            // offset is 0.
            int height = activity.binding.folderPanel.getHeight();
            activity.binding.folderPanel.setTranslationY(-height);
            activity.binding.folderPanel.setAlpha(0f);
            
            // The 200 ms animator runs from 1 to 0 and hands each frame to
            // MediaPanelSlideListener. It is kept in folderAnimator on the activity.
            activity.folderAnimator = ValueAnimator.ofFloat(1f, 0f);
            activity.folderAnimator.addUpdateListener(new MediaPanelSlideListener(activity));
            activity.folderAnimator.setDuration(200);
            activity.folderAnimator.start();
        }
    }
}
