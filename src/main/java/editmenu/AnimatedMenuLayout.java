/*
 * Base menu panel that slides vertically in and out over 100 ms. show records the edit activity,
 * makes the panel visible and runs a ValueAnimator from 1 to 0, while hide runs one from 0 to 1.
 * TranslateYUpdateListener turns each animated value into a translationY, while the show and hide
 * listeners switch visibility and clickability at the ends. Before starting its own animator, each
 * direction cancels and drops both animators. Subclasses and click handlers reach the player and
 * renderer through the activity stored by show.
 */
package editmenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.render.GlVideoRenderer;

import com.telsara.mosaic.activity.EditActivity;
import com.telsara.mosaic.view.play.VideoPlayer;

public class AnimatedMenuLayout extends ConstraintLayout {

    public static final int INITIAL_STATE = 0;

    /**
     * After show returns only showAnimator is set, and after hide only hideAnimator. A finished
     * animator stays referenced until the next show or hide call.
     */
    public ValueAnimator showAnimator;
    public ValueAnimator hideAnimator;

    /**
     * Set by show and never cleared here, so the player getters return null only before the first
     * show.
     */
    public EditActivity activity;

    public AnimatedMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hide() {
        if (this.showAnimator != null) {
            this.showAnimator.cancel();
            this.showAnimator = null;
        }

        if (this.hideAnimator != null) {
            this.hideAnimator.cancel();
            this.hideAnimator = null;
        }

        // Going from 0 to 1 moves the panel down from its resting place by its full height; a 180
        // px tall panel ends at translationY 180.
        this.hideAnimator = ValueAnimator.ofFloat(0F, 1F);
        this.hideAnimator.setDuration(100L);
        this.hideAnimator.addUpdateListener(new TranslateYUpdateListener(this));
        this.hideAnimator.addListener(new HideAnimatorListener(this));
        this.hideAnimator.start();
    }

    public void show(EditActivity activity) {

        this.activity = activity;

        this.setVisibility(VISIBLE);

        if (this.showAnimator != null) {
            this.showAnimator.cancel();
            this.showAnimator = null;
        }

        if (this.hideAnimator != null) {
            this.hideAnimator.cancel();
            this.hideAnimator = null;
        }

        this.showAnimator = ValueAnimator.ofFloat(1F, 0F);
        this.showAnimator.setDuration(100L);
        this.showAnimator.addUpdateListener(new TranslateYUpdateListener(this));
        this.showAnimator.addListener(new ShowAnimatorListener(this));
        this.showAnimator.start();
    }

    public EditActivity getActivity() {
        return this.activity;
    }

    public VideoPlayer getVideoPlayer() {
        return this.activity == null ? null : this.activity.getPlayer();
    }

    public GlVideoRenderer getVideoRenderer() {
        return this.activity == null ? null : this.activity.getPlayer().getVideoRenderer();
    }
}
