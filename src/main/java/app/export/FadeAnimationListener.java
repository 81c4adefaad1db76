/*
 * Drives the dismiss fade: each frame of the 0-to-1 animator slides displayArea up by that
 * fraction of its height and fades the whole dialog out.
 */
package app.export;

import android.animation.ValueAnimator;
import android.view.View;

public class FadeAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final ExportDialog dialog;

    public FadeAnimationListener(ExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        dialog.views.displayArea.setVisibility(View.VISIBLE);
        // For example, at 0.5 with a height of 400 px, displayArea moves 200 px up and the alpha
        // is 0.5.
        dialog.views.displayArea.setTranslationY(-((Float) animation.getAnimatedValue()).floatValue() * dialog.views.displayArea.getHeight());
        dialog.setAlpha(1.0F - ((Float) animation.getAnimatedValue()).floatValue());
    }
}
