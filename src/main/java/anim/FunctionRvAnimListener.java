package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.telsara.mosaic.view.edit.EditFunctionRv;

/** When the fade-out ends, hides the function list and restores its alpha for the next slide-in. */
public class FunctionRvAnimListener extends AnimatorListenerAdapter {

    public final EditFunctionRv functionRv;

    public FunctionRvAnimListener(EditFunctionRv functionRv) {
        this.functionRv = functionRv;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        functionRv.setClickable(false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        functionRv.setVisibility(View.INVISIBLE);
        functionRv.setAlpha(1f);
    }
}
