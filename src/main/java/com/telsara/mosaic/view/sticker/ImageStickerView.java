/*
 * Sticker that shows an image inside a 32-pixel gap and lets the user drag it with one finger, or
 * scale and rotate it with two. Touch points are mapped through the view's own transform, and the
 * view's position, layout size and rotation are changed directly. After each change the
 * ImageSticker model gets the image rectangle (view bounds inset by 32 on each side) and rotation
 * before the change listener is told. Moves are ignored until the sticker is selected; a release
 * on an unselected sticker asks the parent StickerLayerView to select it.
 */
package com.telsara.mosaic.view.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telsara.mosaic.R;
import com.telsara.mosaic.bean.ImageSticker;

import editmenu.StickerChangeHandler;
import widget.CloseButtonView;
import widget.StickerClickListener;

public class ImageStickerView extends StickerView {
    /**
     * ACTION_DOWN (0) while dragging, 1 while two fingers scale and rotate, −1 after a finger
     * lifts.
     */
    public int touchMode;
    public ImageSticker imageSticker;
    /**
     * First-finger position in mapped coordinates; it moves along during a drag but stays fixed
     * during a pinch, so scaling is measured against the gesture start.
     */
    public final float[] downPoint = new float[2];
    public final float[] secondDownPoint = new float[2];
    /**
     * View size when the second finger went down; each pinch step scales from it rather than from
     * the previous step.
     */
    public int startWidth;
    public int startHeight;
    public final float[] lastPoint = new float[2];
    public final float[] lastSecondPoint = new float[2];
    /**
     * Finger angle in radians that the next rotation step is measured from.
     */
    public float startAngle;
    public CloseButtonView closeButton;
    /*inner view*/
    public ImageView imageView;
    public Paint borderPaint;

    public ImageStickerView(Context context) {
        super(context);
        imageView = new ImageView(getContext());
        // image fills the sticker inside the border gap
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The same 32 px gap sets the border rectangle in onDraw and the inset passed to the
        // model.
        int gap = 32;
        lp.leftMargin = gap;
        lp.rightMargin = gap;
        lp.topMargin = gap;
        lp.bottomMargin = gap;
        addView(imageView, lp);
        closeButton = new CloseButtonView(getContext());
        closeButton.setImageResource(R.drawable.sharp_close_black_24);
        // hidden until selected
        closeButton.setVisibility(INVISIBLE);
        closeButton.setOnClickListener(new StickerClickListener(this));
        // The 64 × 64 close button sits in the frame's default top start corner, over the gap.
        addView(closeButton, 64, 64);

        borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(6);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
    }

    public final float distance(float[] point1, float[] point2) {
        return (float) Math.sqrt(Math.pow(point1[0] - point2[0], 2) + Math.pow(point1[1] - point2[1], 2));
    }

    public ImageSticker getImageSticker() {
        return imageSticker;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(borderPaint != null && isSelected()) {
            // 计算内嵌矩形的边界
            float left = 32;
            float top = 32;
            float right = this.getWidth() - 32;
            float bottom = this.getHeight() - 32;

            // 绘制内嵌矩形
            canvas.drawRect(left, top, right, bottom, borderPaint);
            Log.e("ImageStickerView", "onDraw: " + "");
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downPoint[0] = event.getX();
                downPoint[1] = event.getY();
                // Mapping through the view's transform keeps finger deltas in one frame while the
                // sticker is rotated or moved.
                this.getMatrix().mapPoints(downPoint);
                touchMode = MotionEvent.ACTION_DOWN;
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // calculate scale ratio
                secondDownPoint[0] = event.getX(1);
                secondDownPoint[1] = event.getY(1);
                this.getMatrix().mapPoints(secondDownPoint);
                // two-finger scale and rotate
                touchMode = 1;
                startWidth = this.getWidth();
                startHeight = this.getHeight();
                // calculate rotate angle
                startAngle = (float) Math.atan2((secondDownPoint[1] - downPoint[1]), secondDownPoint[0] - downPoint[0]);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Unselected stickers do not move; the first tap only selects them on release.
                if(!isSelected())
                    break;
                lastPoint[0] = event.getX();
                lastPoint[1] = event.getY();
                this.getMatrix().mapPoints(lastPoint);
                if (touchMode == MotionEvent.ACTION_DOWN) {
                    // drag sticker
                    lastPoint[0] = event.getX();
                    lastPoint[1] = event.getY();
                    this.getMatrix().mapPoints(lastPoint);
                    // Each step moves by the delta since the previous event, then takes that point
                    // as the new base: a move from (100, 100) to (110, 95) shifts the view by +10,
                    // −5.
                    float x = lastPoint[0] - downPoint[0];
                    this.setX(this.getX() + x);
                    float y = lastPoint[1] - downPoint[1];
                    this.setY(this.getY() + y);
                    downPoint[0] = lastPoint[0];
                    downPoint[1] = lastPoint[1];
                    imageSticker.updateNormPos(this.getX() + 32, this.getY() + 32, this.getWidth() - 64, this.getHeight() - 64, this.getRotation());
                    if (changeListener != null) {
                        ((StickerChangeHandler) changeListener).onTranslate();
                    }
                } else if (touchMode == 1) {
                    lastSecondPoint[0] = event.getX(1);
                    lastSecondPoint[1] = event.getY(1);
                    this.getMatrix().mapPoints(lastSecondPoint);
                    // scale
                    float scale = distance(lastPoint, lastSecondPoint) / (distance(downPoint, secondDownPoint) + 0.001f);
                    LayoutParams flp = (LayoutParams) this.getLayoutParams();
                    flp.width = (int) (startWidth * scale);
                    flp.height = (int) (startHeight * scale);
                    this.requestLayout();

                    // rotate
                    float rotation = this.getRotation();
                    float angle = (float) Math.atan2((lastSecondPoint[1] - lastPoint[1]), lastSecondPoint[0] - lastPoint[0]);
                    // Rotation grows by the angle turned since startAngle, converted to degrees.
                    rotation += (Math.toDegrees(angle - startAngle));
                    // snap rotation to multiples of 90 degrees
                    if (Math.abs(rotation % 90f) < 3.0f
                            || Math.abs(Math.abs(rotation % 90f) - 90f) < 3.0f) {
                        float newRotation = Math.round(rotation / 90f) * 90;
                        this.setRotation(newRotation);
                    } else {
                        this.setRotation(rotation);
                        startAngle = angle;
                    }
                    // The model takes the new size and rotation now, since the layout runs after this
                    // event. The layer centres the sticker, so its left and top move by half the size
                    // change.
                    imageSticker.updateNormPos(this.getX() + 32 - (flp.width - this.getWidth()) / 2f, this.getY() + 32 - (flp.height - this.getHeight()) / 2f, flp.width - 64, flp.height - 64, this.getRotation());
                    if (changeListener != null) {
                        ((StickerChangeHandler) changeListener).onScaleOrRotate();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Lifting either finger ends the gesture; the remaining finger does nothing until
                // a new press.
                touchMode = -1;
                break;
            }
            // This case ends the switch, so a release on a selected sticker also returns true
            // below.
            case MotionEvent.ACTION_UP:{
                touchMode = -1;
                // Selecting through the layer deselects the other stickers and makes this one the
                // layer's editing sticker.
                if(!isSelected()) {
                    ((StickerLayerView) getParent()).selectSticker(this);
                    return true;
                }
            }
        }
        return true;
    }

    public void setImageSticker(ImageSticker imageSticker) {
        // On replacement the incoming sticker takes location info from the previous one; the first
        // call has none to copy.
        if (this.imageSticker != null) {
            imageSticker.copyLocationInfo(this.imageSticker);
        }
        this.imageSticker = imageSticker;
    }
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if(closeButton != null) {
            // The close button shows only while selected, and invalidate draws or clears the
            // border.
            closeButton.setVisibility(selected ? VISIBLE : INVISIBLE);
        }
        invalidate();
    }
}
