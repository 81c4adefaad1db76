/*
 * Text sticker view whose style setters copy each value into the attached TextSticker model, when
 * there is one, and request a redraw. Releases are timed to detect a double tap, which passes the
 * sticker's text to the double-click listener. A release on an unselected sticker asks the parent
 * StickerLayerView to select it. Shadow angle and offset are also kept in fields of the view, so
 * they survive without a model.
 */
package com.telsara.mosaic.view.sticker;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.MotionEvent;

import font.FontCache;
import androidx.savedstate.MiscUtilsKt;

import com.telsara.mosaic.bean.FontType;
import com.telsara.mosaic.bean.TextSticker;

public class TextStickerView extends StickerView {
    public TextSticker textSticker;
    public String[] lines;

    protected TextStickerView() {
        super(null);
    }

    public TextSticker getTextSticker() {
        return textSticker;
    }

    /** 双击事件回调 */
    public interface DoubleClickListener {
        void onDoubleClick(String text);
    }
    public DoubleClickListener doubleClickListener;
    public void setDoubleClickListener(DoubleClickListener doubleClickListener) {
        this.doubleClickListener = doubleClickListener;
    }
    /**
     * Time of the last release in milliseconds, used for double-tap detection.
     */
    public long lastClickTime;

    public float shadowAngle;
    public float shadowOffset;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (textSticker != null && lines != null) {
            // fails with a NullPointerException
            throw null;
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // fails with a NullPointerException
                throw null;
            case MotionEvent.ACTION_POINTER_DOWN: {
                // fails with a NullPointerException
                throw null;
            }
            case MotionEvent.ACTION_MOVE: {
                // Move events on an unselected sticker are ignored.
                if(!isSelected()) {
                    break;
                }
                // fails with a NullPointerException
                throw null;
            }
            case MotionEvent.ACTION_UP: {
                // handle callback
                if (System.currentTimeMillis() - lastClickTime < 200){
                    if(doubleClickListener != null && textSticker != null) {
                        doubleClickListener.onDoubleClick(textSticker.content);
                    }
                    // double
                }
                lastClickTime = System.currentTimeMillis();
                // The double-tap check runs before selection, so a quick second tap on a sticker
                // that the first tap selected still fires it.
                if(!isSelected()) {
                    ((StickerLayerView) getParent()).selectSticker(this);
                    return true;
                }
            }
        }
        return true;
    }

    public void setTextSticker(TextSticker textSticker) {
        // A replacement model takes location info from the previous one; the first call has none
        // to copy.
        if (this.textSticker != null) {
            textSticker.copyLocationInfo(this.textSticker);
        }
        this.textSticker = textSticker;
        // fails with a NullPointerException
        throw null;
    }

    public void setText(String text) {
        if (this.textSticker != null) {
            // Content is written to the model only when one is attached; lines is updated either
            // way.
            this.textSticker.content = text;
        }
        this.lines = MiscUtilsKt.splitLines(text);
        MiscUtilsKt.longestLine(text);
        // fails with a NullPointerException
        throw null;
    }

    public void setTextColor(int color) {
        // As in the other style setters, a value given before a model is attached is not stored
        // anywhere and is lost.
        if (this.textSticker != null) {
            this.textSticker.color = color;
        }
        this.invalidate();
    }

    public void setBgColor(int color){
        if (this.textSticker != null) {
            this.textSticker.bgColor = color;
        }
        this.invalidate();
    }

    public void setBgAlpha(float alpha) {
        if (this.textSticker != null) {
            this.textSticker.bgAlpha = alpha;
        }
        this.invalidate();
    }

    public void setTextAlpha(float textAlpha) {
        if (this.textSticker != null) {
            this.textSticker.textAlpha = textAlpha;
        }
        this.invalidate();
    }

    public void setOutlineColor(int outlineColor) {
        if (this.textSticker != null) {
            this.textSticker.outlineColor = outlineColor;
        }
        this.invalidate();
    }

    public void setOutlineWidth(float outlineWidth) {
        if (this.textSticker != null) {
            this.textSticker.outlineWidth = outlineWidth;
        }
        this.invalidate();
    }

    public void setShadowAngle(float shadowAngle) {
        if (this.textSticker != null) {
            this.textSticker.shadowAngle = shadowAngle;
        }
        // Kept on the view as well, so it is remembered even with no model; setShadowOffset does
        // the same for the offset.
        this.shadowAngle = shadowAngle;
        float x = textSticker == null ? 0 : (float) (Math.cos(this.shadowAngle * Math.PI * 2) * shadowOffset);
        float y = textSticker == null ? 0 : (float) (Math.sin(this.shadowAngle * Math.PI * 2) * shadowOffset);
        this.invalidate();
    }

    public void setShadowOffset(float shadowOffset) {
        if (this.textSticker != null) {
            this.textSticker.shadowOffset = shadowOffset;
        }
        this.shadowOffset = shadowOffset;
        float x = textSticker == null ? 0 : (float) (Math.cos(this.shadowAngle * Math.PI * 2) * shadowOffset);
        float y = textSticker == null ? 0 : (float) (Math.sin(this.shadowAngle * Math.PI * 2) * shadowOffset);
        this.invalidate();
    }

    public void setShadowColor(int shadowColor) {
        if (this.textSticker != null) {
            this.textSticker.shadowColor = shadowColor;
        }
        this.invalidate();
    }

    public void setFontType(FontType fontType) {
        // Without a model the font change is dropped.
        if (this.textSticker == null) {
            return;
        }
        this.textSticker.fontType = fontType;
        FontCache.getTypeface(fontType);
        // fails with a NullPointerException
        throw null;
    }

    public void setLineExtra(int lineExtra) {
        this.invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        invalidate();
    }
}
