/*
 * A LinearLayout that, when asked, appends one row of equal-size cells forming a time ruler.
 */
package com.telsara.mosaic.view.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.savedstate.MiscUtilsKt;

import app.util.ScreenUtil;

import playback.TickView;

import com.telsara.mosaic.config.UIConfig;

public class ScrollTimeBar extends LinearLayout {

    public ScrollTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //添加时间刻度尺
    public void addTimeMarks(long totalDurationMs, long interval) {
        // count + 1 cells cover 0 through the last whole interval. Example: 10500 ms with a 1000
        // ms interval gives count 10 and 11 cells. An interval of 0 throws on division.
        int count = (int) (totalDurationMs / interval);
        for (int i = 0; i < count + 1; i++) {
            // Even cells show a formatted time and odd cells show a tick, so labels fall every two
            // intervals: 0, 2000, 4000 ms and so on.
            if (i % 2 == 0) {
                TextView tv = new TextView(getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(UIConfig.COLOR_ICON);
                tv.setTextSize(10);
                tv.setText(MiscUtilsKt.formatTime(i * interval));
                addView(tv, ScreenUtil.dpToPx(40), ScreenUtil.dpToPx(20));
            } else {
                addView(new TickView(getContext()), ScreenUtil.dpToPx(40), ScreenUtil.dpToPx(20));
            }
        }
    }
}
