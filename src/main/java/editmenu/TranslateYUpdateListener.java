/*
 * Turns each animated fraction into a vertical offset of fraction times the panel's current
 * height; 0.5 on a 200 px panel gives 100 px.
 */
package editmenu;

import android.animation.ValueAnimator;

public class TranslateYUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final AnimatedMenuLayout menu;

    public TranslateYUpdateListener(AnimatedMenuLayout menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        float value = (float) animation.getAnimatedValue();

        this.menu.setTranslationY(value * this.menu.getHeight());
    }
}
