/*
 * Finishes a show: the panel becomes visible as the slide-in starts and accepts clicks once it
 * ends. Setting visibility here matters when show cancels a running hide, whose end callback makes
 * the panel invisible.
 */
package editmenu;

import android.animation.Animator;
import android.view.View;

public class ShowAnimatorListener implements Animator.AnimatorListener {

    public final AnimatedMenuLayout menu;

    public ShowAnimatorListener(AnimatedMenuLayout menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.menu.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.menu.setClickable(true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
