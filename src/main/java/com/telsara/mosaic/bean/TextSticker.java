/*
 * Models a text sticker: its text and styling, plus where it sits as normalized positions, a
 * transform matrix and the parent and viewport sizes they were measured against.
 */
package com.telsara.mosaic.bean;

/** A text sticker's content, style and place (TextStickerView's model). */
public class TextSticker {
    public String content;
    public int color;
    public int bgColor;
    public int outlineColor;
    public int shadowColor;
    public float bgAlpha;
    public float textAlpha;
    public float outlineWidth;
    public float shadowAngle;
    public float shadowOffset;
    public FontType fontType;
    public float[] normPos = new float[8];
    public float[] matrix = new float[16];
    public float parentWidth;
    public float parentHeight;
    public float viewportWidth;
    public float viewportHeight;

    /** Takes the other sticker's place, as ImageSticker.copyLocationInfo does. */
    public void copyLocationInfo(TextSticker other) {
        // The arrays are cloned, so moving either sticker later leaves the other unchanged.
        // Content and styling are not copied.
        this.normPos = other.normPos.clone();
        this.parentWidth = other.parentWidth;
        this.parentHeight = other.parentHeight;
        this.viewportWidth = other.viewportWidth;
        this.viewportHeight = other.viewportHeight;
        this.matrix = other.matrix.clone();
    }
}
