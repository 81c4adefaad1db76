/*
 * RecyclerView that adds two ways of bringing a position into view. One is a proportional
 * horizontal scroll based on the range of attached children; the other centres an attached item
 * using LinearLayoutManager offsets.
 */
package com.telsara.mosaic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewX extends RecyclerView {

  public RecyclerViewX(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void scrollToPositionProportion(int targetPos) {
    View first = getChildAt(0);
    int firstPos = getChildLayoutPosition(first);
    int lastPos = getChildLayoutPosition(getChildAt(getChildCount() - 1));

    //如果未显示在可视范围内，就需要先滚到对应的item显示出来
    if (lastPos < targetPos) {
      if (getLayoutManager() instanceof LinearLayoutManager) {
        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(targetPos,0);
      }
      return;
    }

    if (firstPos > targetPos) {
      super.scrollToPosition(targetPos);
      return;
    }
    // Maps the target's place within the attached range onto the view's width. For example, width
    // 1000, first 10, last 14 and target 12 give scrollBy(500, 0).
    int x = (int) (getWidth() * ( (targetPos - firstPos) * 1f / (lastPos - firstPos) ));
    scrollBy(x, 0);
  }

  public void centerItem(int pos) {

    LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
    if (layoutManager == null) {
      return;
    }
    // Only an attached item has a width to centre with, so a position that is not currently laid
    // out is ignored.
    View item = layoutManager.findViewByPosition(pos);
    if (item == null) {
      return;
    }


    // With width 1000 and an item 200 wide, the item starts at offset 400.
    layoutManager.scrollToPositionWithOffset(pos, getWidth()/2 - item.getWidth()/2);
  }

}
