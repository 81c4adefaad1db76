/*
 * Finishes a hide: the panel stops taking clicks as the slide-out starts and becomes INVISIBLE
 * when the animation ends. The end callback also fires when show cancels a running hide.
 */
package editmenu;

import android.animation.Animator;
import android.view.View;

public class HideAnimatorListener implements Animator.AnimatorListener {

    public final AnimatedMenuLayout menu;

    public HideAnimatorListener(AnimatedMenuLayout menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.menu.setClickable(false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.menu.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
