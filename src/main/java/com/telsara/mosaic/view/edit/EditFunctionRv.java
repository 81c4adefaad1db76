/*
 * RecyclerView that slides up into place when show() is called: a 100 ms animator moves its
 * translationY from its full height down to zero. Any running or pending animator is cancelled
 * first, so repeated calls restart the slide instead of stacking animations.
 */
package com.telsara.mosaic.view.edit;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 编辑功能切换，滑入
 */
public class EditFunctionRv extends RecyclerView {

  public ValueAnimator slideAnimator;
  public ValueAnimator pendingAnimator;

  public EditFunctionRv(Context context, AttributeSet attrs) {
    super(context, attrs);
  }


  public void show(){
    if (slideAnimator != null) {
      slideAnimator.cancel();
      slideAnimator = null;
    }

    if (pendingAnimator != null) {
      pendingAnimator.cancel();
      pendingAnimator = null;
    }
    slideAnimator = ValueAnimator.ofFloat(1, 0);
    slideAnimator.setDuration(100);
    slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        // A value of 1 puts the view one full height below its layout position; 0 is its resting
        // position.
        setTranslationY(((float) animation.getAnimatedValue()) * getHeight());
      }
    });
    slideAnimator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {
        setVisibility(VISIBLE);
      }

      @Override
      public void onAnimationEnd(Animator animator) {

        // The view becomes clickable only once the slide completes. A cancelled slide leaves
        // clickability unchanged.
        setClickable(true);
      }

      @Override
      public void onAnimationCancel(Animator animator) {

      }

      @Override
      public void onAnimationRepeat(Animator animator) {

      }
    });
    slideAnimator.start();
  }
}
