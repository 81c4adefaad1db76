package anim;

import android.animation.ValueAnimator;

import com.telsara.mosaic.view.edit.EditFunctionRv;

/** Fades the function list with the animated value. */
public class FunctionRvUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final EditFunctionRv functionRv;

    public FunctionRvUpdateListener(EditFunctionRv functionRv) {
        this.functionRv = functionRv;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        functionRv.setAlpha((float) animation.getAnimatedValue());
    }
}
