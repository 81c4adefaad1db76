/*
 * Container that holds image and text sticker views, keeps the chosen one as the editing sticker
 * with every other one deselected, and tells a listener when the selection is cleared. New image
 * stickers are added centred at 300 × 300, given the viewport and layer sizes, and selected at
 * once. When the layer is not clickable it intercepts all touches so the stickers stop reacting,
 * and size changes are posted to the message queue.
 */
package com.telsara.mosaic.view.sticker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.telsara.mosaic.bean.ImageSticker;

import java.util.ArrayList;
import java.util.List;

import app.export.DispatchRunnable;
import widget.StickerClickListener;

public class StickerLayerView extends FrameLayout {
    public int viewPortWidth;
    public int viewPortHeight;
    public StickerView editingStickerView;
    public static final int NO_SELECTION = 0;
    public final List<ImageStickerView> imageStickerViews = new ArrayList<>();
    public final List<TextStickerView> textStickerViews = new ArrayList<>();

    public interface OnSizeChangedListener {
        void onSizeChanged();
    }
    public interface OnUnSelectAllListener {
        void onUnSelectAll();
    }
    public OnSizeChangedListener sizeChangedListener;
    public OnUnSelectAllListener unSelectAllListener;
    public StickerLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setOnClickListener also makes the layer clickable, which onInterceptTouchEvent checks.
        setOnClickListener(new StickerClickListener(this));
    }

    public void addImageSticker(ImageSticker imageSticker, StickerView.StickerViewChangeListener changeListener) {
        ImageStickerView imageStickerView = new ImageStickerView(getContext());
        imageStickerViews.add(imageStickerView);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(300, 300);
        lp.gravity = Gravity.CENTER;
        imageStickerView.setBackgroundColor(Color.TRANSPARENT);
        addView(imageStickerView, lp);
        imageStickerView.setImageSticker(imageSticker);
        imageStickerView.setStickerViewChangeListener(changeListener);
        // The model gets the viewport size held in the public fields and the layer's current size;
        // both should be set, and the layer laid out, before stickers are added, since getWidth
        // and getHeight are zero before layout.
        imageSticker.setViewPortSize(viewPortWidth, viewPortHeight);
        imageSticker.setDefaultPos(this.getWidth(), this.getHeight());
        editingStickerView = imageStickerView;
        selectSticker(editingStickerView);
    }

    /**
     * Passing null clears every selection and fires the unselect-all listener; a view in neither
     * list leaves all deselected but still becomes the editing sticker.
     */
    public void selectSticker(StickerView stickerView) {
        for (ImageStickerView imageStickerView : imageStickerViews) {
            if(imageStickerView == stickerView)
                imageStickerView.setSelected(true);
            else
                imageStickerView.setSelected(false);
        }
        for (TextStickerView textStickerView : textStickerViews) {
            if(textStickerView == stickerView)
                textStickerView.setSelected(true);
            else
                textStickerView.setSelected(false);
        }
        editingStickerView = stickerView;
        if(unSelectAllListener != null && editingStickerView == null)
            unSelectAllListener.onUnSelectAll();
    }

    public StickerView getEditingStickerView() {
        return editingStickerView;
    }

    /**
     * Returns the live list, so a caller's changes affect which views selectSticker updates.
     */
    public List<TextStickerView> getTextStickerViewList() {
        return this.textStickerViews;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A clickable layer dispatches normally to the sticker under the finger; otherwise every
        // event stays with the layer.
        if (isClickable()) {
            return super.onInterceptTouchEvent(ev);
        }

        return true;
    }
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // deferred to the message queue
        this.post(new DispatchRunnable(this));
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.sizeChangedListener = listener;
    }

    public void setUnSelectAllListener(OnUnSelectAllListener listener) {
        this.unSelectAllListener = listener;
    }
}
