/*
 * Animates the picker's folder panel. A value v shifts the panel up by v times its height and sets
 * alpha to 1 - v; the toggle runs v from 1 to 0, which slides the panel down into view.
 */
package app.actions;

import android.animation.ValueAnimator;

import com.telsara.mosaic.activity.MediaSelectActivity;

public class MediaSelectPanelSlideListener implements ValueAnimator.AnimatorUpdateListener
{
    public final MediaSelectActivity activity;

    public MediaSelectPanelSlideListener(MediaSelectActivity activity)
    {this.activity = activity;}

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        float value = (float) animation.getAnimatedValue();

        activity.binding.folderPanel.setTranslationY(-value * activity.binding.folderPanel.getHeight());
        activity.binding.folderPanel.setAlpha(1.0F - value);
    }
}
