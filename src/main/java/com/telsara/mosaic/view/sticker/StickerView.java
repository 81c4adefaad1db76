/*
 * Base for sticker views that only stores the change listener; its listener interface is empty, so
 * subclasses cast it to the handler type they call.
 */
package com.telsara.mosaic.view.sticker;

import android.content.Context;
import android.widget.FrameLayout;

public class StickerView extends FrameLayout {
    public StickerViewChangeListener changeListener;
    public StickerView(Context context) {
        super(context);
    }
    public void setStickerViewChangeListener(StickerViewChangeListener changeListener) {
        this.changeListener = changeListener;
    }
    public interface StickerViewChangeListener {
    }
}
