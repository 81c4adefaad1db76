/*
 * A LinearLayout subclass with no behavior of its own; PlayerSeekBar appends frame thumbnails to
 * it.
 */
package com.telsara.mosaic.view.play;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FrameThumbView extends LinearLayout {

    public FrameThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
