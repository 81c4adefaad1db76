/*
 * Hand-drawn horizontal slider with a track at three quarters of the height, a filled segment, a
 * white thumb, the name at the left and a percentage at the right. onLayout fixes the track ends,
 * onDraw places the thumb from progress, and onTouchEvent turns drags on the thumb into progress.
 * Each change, and the final value on release, is reported to the ProgressListener.
 * defaultProgress sets the segment anchor, the zero of the percentage and the snap point.
 */
package com.telsara.mosaic.view.edit.seekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.util.ScreenUtil;

import com.telsara.mosaic.config.UIConfig;

public class AdjustSeekBar extends FrameLayout {

  public Paint trackPaint;
  public Paint progressPaint;
  public Paint thumbPaint;
  public Paint textPaint;

  // 相对坐标  0-1
  public float progress;
  public int leftX;
  public int rightX;
  // 在x轴的实际坐标
  public float thumbX;
  // 中轴y坐标
  public float barY;

  public float defaultProgress;
  public String name;

  public static final int TEXT_SIZE = ScreenUtil.dpToPx(14);

  public ProgressListener listener;

  public AdjustSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    ScreenUtil.dpToPx(2);
    // With -1, no drag ever snaps, since progress stays within 0 to 1, and the percentage maps
    // progress 0 to 50 and 1 to 100.
    defaultProgress = -1f;
    // A background drawable lets this ViewGroup's onDraw run.
    setBackgroundColor(Color.TRANSPARENT);

    if (trackPaint == null) {
      trackPaint = new Paint();
      trackPaint.setStyle(Style.FILL_AND_STROKE);
      trackPaint.setColor(0xFF999999);
      trackPaint.setAntiAlias(true);
    }

    if (progressPaint == null) {
      progressPaint = new Paint();
      progressPaint.setStyle(Style.FILL_AND_STROKE);
      progressPaint.setColor(UIConfig.COLOR_ICON);
    }

    if (thumbPaint == null) {
      thumbPaint = new Paint();
      thumbPaint.setStyle(Style.FILL_AND_STROKE);
      thumbPaint.setColor(Color.WHITE);
      thumbPaint.setAntiAlias(true);
    }

    if (textPaint == null) {
      textPaint = new Paint();
      textPaint.setStyle(Style.FILL);
      textPaint.setColor(UIConfig.COLOR_ICON);
      textPaint.setAntiAlias(true);
      textPaint.setTextSize(TEXT_SIZE);
    }

    setLayerType(LAYER_TYPE_SOFTWARE, null);
  }


  /**
   * Disabling sets the paint to null, so no filled segment is drawn. Re-enabling rebuilds it with
   * the default colour, the height/24 width that onLayout uses and the caps for the current
   * defaultProgress, so a colour set earlier through setProgressColor is lost.
   */
  public void setProgressPaintEnabled(boolean enabled) {
    if (enabled) {
      if (progressPaint == null) {
        progressPaint = new Paint();
        progressPaint.setStyle(Style.FILL_AND_STROKE);
        progressPaint.setColor(UIConfig.COLOR_ICON);
        setBarWidth(getHeight() / 24f);
        setDefaultProgress(defaultProgress);
      }
    } else {
      progressPaint = null;
    }
    invalidate();
  }


  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    canvas.save();

    // For width 400 and height 48: leftX is 24 and rightX is 376, progress 0.5 puts the thumb at
    // 200, and barY is 36.
    thumbX = leftX + (rightX - leftX) * progress;
    if (trackPaint != null) {
      // y轴中线
      barY = getHeight() / 4f * 3;
      // 原progress条
      canvas.drawLine(leftX, barY, rightX, barY, trackPaint);

      if (progressPaint != null) {
        // 当前progress条 0起始固定
        if (defaultProgress == 0) {
          canvas.drawLine(leftX, barY, thumbX, barY, progressPaint);
        } else {
          canvas.drawLine(progress > 0.5 ? getWidth() / 2f : thumbX, barY
              , progress > 0.5 ? thumbX : getWidth() / 2f, barY, progressPaint);
        }
      }
    }


    if (thumbPaint != null) {
      thumbPaint.setColor(Color.WHITE);
      canvas.drawCircle(thumbX, barY, getHeight() / 5f, thumbPaint);
    }

    if (textPaint != null) {
      // The percentage is relative to the default. With default 0.5, progress 0 reads -100, 0.5
      // reads 0 and 1 reads 100; the int cast truncates toward zero.
      String text = String.valueOf((int) ((progress - defaultProgress) * 100 / (1 - defaultProgress)));
      canvas.drawText(text, rightX - textPaint.measureText(text), TEXT_SIZE, textPaint);
      canvas.drawText(name, leftX, TEXT_SIZE, textPaint);
    }


    canvas.restore();
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {

    if (!isEnabled()) {
      return false;
    }

    // Keeps a scrolling parent from taking over the drag.
    getParent().requestDisallowInterceptTouchEvent(true);


    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN: {
        float y = event.getY();
        float x = event.getX();

        // A press counts only in the lower half and within half the height of the thumb
        // horizontally. Returning false means the rest of the gesture is not delivered.
        if (y < getHeight() / 2f ||
            x < thumbX - getHeight() / 2f ||
            x > thumbX + getHeight() / 2f
        ) {
          return false;
        }
      }
      // An accepted ACTION_DOWN falls through to here, so the press itself moves the thumb.
      case MotionEvent.ACTION_MOVE: {

        float x = Math.max(Math.min(event.getX(), rightX), leftX);

        progress = (x - leftX) / (rightX - leftX);


        //吸附
        if (Math.abs(progress - defaultProgress) < 0.02f) {
          progress = defaultProgress;
        }
        if (listener != null) {
          listener.onProgressChanged(progress);
        }
        invalidate();
        break;
      }

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL: {
        //按下道具不释放松手后才应用效果，此处处理
        if (listener != null) {
          listener.onProgressChanged(progress);
          // The listener receives one more change callback, then the stop callback with the same
          // value.
          listener.onProgressStopped(progress);
        }
      }

    }


    return true;
  }

  @Override
  public boolean performClick() {
    return super.performClick();
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right,
                          int bottom) {
    super.onLayout(changed, left, top, right, bottom);

    // A bar 48 pixels high gets a 2-pixel track. The half-height margins at each end leave room
    // for the thumb radius of height/5.
    setBarWidth((bottom - top) / 24f);
    leftX = (int) (getHeight() / 2f);
    rightX = (int) (getWidth() - getHeight() / 2f);

    invalidate();
  }

  /**
   * bar粗细
   */
  public void setBarWidth(float width) {
    if (trackPaint != null) {
      trackPaint.setStrokeWidth(width);
    }
    if (progressPaint != null) {
      progressPaint.setStrokeWidth(width);
    }
  }

  public void setDefaultProgress(float value) {
    defaultProgress = value;
    if (progressPaint == null) {
      return;
    }

    // Round anti-aliased caps for the left-anchored segment; otherwise square caps without
    // anti-aliasing.
    if (value == 0) {
      progressPaint.setAntiAlias(true);
      progressPaint.setStrokeCap(Cap.ROUND);
    } else {
      progressPaint.setAntiAlias(false);
      progressPaint.setStrokeCap(Cap.SQUARE);
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    invalidate();
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setListener(ProgressListener listener) {
    this.listener = listener;
  }

  public void setProgress(float value) {
    // Clamped to 0 to 1 but not snapped, and the listener is not called.
    progress = Math.min(Math.max(value, 0), 1);
    invalidate();
  }

  public void setProgressColor(int color) {
    if (progressPaint != null) {
      progressPaint.setColor(color);
    }
  }

  public interface ProgressListener {

    void onProgressChanged(float progress);

    void onProgressStopped(float progress);
  }
}
