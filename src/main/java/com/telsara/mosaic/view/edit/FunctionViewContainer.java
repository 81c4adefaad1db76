/*
 * Plain FrameLayout subclass with only the XML-inflation constructor and no behaviour of its own.
 */
package com.telsara.mosaic.view.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FunctionViewContainer extends FrameLayout {

  public FunctionViewContainer(Context context, AttributeSet attrs) {
    super(context, attrs);

  }
}
