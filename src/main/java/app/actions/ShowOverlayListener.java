/*
 * Shows the settings overlay. On the first tap it creates an OverlayView, adds it to the root at
 * full width and height, and brings it to the front. Later taps reuse that view and only set it
 * visible.
 */
package app.actions;

import android.view.View;
import android.view.ViewGroup;

import com.telsara.mosaic.activity.SettingActivity;

import overlay.OverlayView;

public class ShowOverlayListener implements View.OnClickListener {

    public final SettingActivity activity;

    public ShowOverlayListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.overlay == null) {
            activity.overlay = new OverlayView(activity.getBaseContext());
            activity.binding.root.addView(activity.overlay, 
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            activity.overlay.bringToFront();
        }
        activity.overlay.setVisibility(View.VISIBLE);
    }
}
