/*
 * Animates the media screen's folder panel. A value v moves the panel up by v times its height and
 * sets its alpha to 1 - v, so 0.5 on a 400 px panel gives -200 and alpha 0.5.
 */
package app.actions;

import android.animation.ValueAnimator;

import com.telsara.mosaic.activity.MediaActivity;

public class MediaPanelSlideListener implements ValueAnimator.AnimatorUpdateListener
{
    public final MediaActivity activity;

    public MediaPanelSlideListener(MediaActivity activity)
    {this.activity = activity;}

    @Override
    public void onAnimationUpdate(final ValueAnimator animation)
    {
        final float value = (float) animation.getAnimatedValue();

        activity.binding.folderPanel.setTranslationY(-value * activity.binding.folderPanel.getHeight());
        activity.binding.folderPanel.setAlpha(1 - value);
    }
}
