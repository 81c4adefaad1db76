package anim;

import android.animation.ValueAnimator;

import com.telsara.mosaic.view.point.PointSeekBar;

/** Moves the point bar's thumb with the snap animation's value. */
public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final PointSeekBar seekBar;

    public ProgressUpdateListener(PointSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        seekBar.setProgress((float) animation.getAnimatedValue());
    }
}
