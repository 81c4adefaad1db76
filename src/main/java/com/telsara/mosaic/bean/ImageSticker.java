/*
 * Holds a sticker's image references plus its placement: four corner positions in normPos and an
 * OpenGL 4x4 transform in matrix. normPos uses units in which the parent's full width or height
 * spans 2. matrix scales from parent size to viewport size and rotates about the sticker's centre.
 * setViewPortSize must be called before setDefaultPos or updateNormPos, since both divide by the
 * viewport size. setDefaultPos also records the parent size, while updateNormPos reads the stored
 * one.
 */
package com.telsara.mosaic.bean;

import android.opengl.Matrix;
import android.util.Log;

import annotation.Persistable;

public class ImageSticker {
    /**
     * Indices into normPos; the top corners carry the smaller y.
     */
    public static final int TOP_LEFT_X = 0;
    public static final int TOP_LEFT_Y = 1;
    public static final int TOP_RIGHT_X = 2;
    public static final int TOP_RIGHT_Y = 3;
    public static final int BOTTOM_LEFT_X = 4;
    public static final int BOTTOM_LEFT_Y = 5;
    public static final int BOTTOM_RIGHT_X = 6;
    public static final int BOTTOM_RIGHT_Y = 7;
    private static final String TAG = "ImageSticker";
    /**
     * Column-major 4x4 matrix as used by android.opengl.Matrix; setDefaultPos and updateNormPos
     * each rebuild it from identity.
     */
    @Persistable
    public float[] matrix = new float[16];
    @Persistable
    public float[] normPos = new float[8];
    @Persistable
    public float parentWidth;
    @Persistable
    public float parentHeight;
    @Persistable
    public float viewportWidth;
    @Persistable
    public float viewportHeight;
    @Persistable
    public float opacity = 1.0f;
    public String tag;
    public String thumbnail;
    public String image;

    /**
     * Copies only tag, thumbnail and image, so position, sizes, matrix and opacity start fresh;
     * call copyLocationInfo to carry the placement over.
     */
    @Persistable
    public static ImageSticker newInstance(ImageSticker sticker) {
        ImageSticker imageSticker = new ImageSticker();
        imageSticker.tag = sticker.tag;
        imageSticker.thumbnail = sticker.thumbnail;
        imageSticker.image = sticker.image;
        return imageSticker;
    }

    /**
     * Clones both arrays so the two stickers do not share them; opacity, tag and the image fields
     * are left unchanged.
     */
    @Persistable
    public void copyLocationInfo(ImageSticker imageSticker) {
        this.normPos = imageSticker.normPos.clone();
        this.parentWidth = imageSticker.parentWidth;
        this.parentHeight = imageSticker.parentHeight;
        this.viewportWidth = imageSticker.viewportWidth;
        this.viewportHeight = imageSticker.viewportHeight;
        this.matrix = imageSticker.matrix.clone();
    }

    /**
     * Places a 236-pixel square centred on the origin; x = 1080 gives ±118/1080*2 ≈ ±0.219. If the
     * viewport size is still 0, the matrix scale becomes Infinity or NaN.
     */
    @Persistable
    public void setDefaultPos(int x, int y) {
        setParentSize(x, y);
        normPos[TOP_LEFT_X] = -118f / x * 2;
        normPos[TOP_LEFT_Y] = -118f / y * 2;
        normPos[TOP_RIGHT_X] = 118f / x * 2;
        normPos[TOP_RIGHT_Y] = -118f / y * 2;
        normPos[BOTTOM_LEFT_X] = -118f / x * 2;
        normPos[BOTTOM_LEFT_Y] = 118f / y * 2;
        normPos[BOTTOM_RIGHT_X] = 118f / x * 2;
        normPos[BOTTOM_RIGHT_Y] = 118f / y * 2;

        Matrix.setIdentityM(matrix, 0);
        Matrix.scaleM(matrix, 0, x / viewportWidth, y / viewportHeight, 0f);
        Log.e(TAG, "setDefaultPos: " + normPos[0] + " " + normPos[1]);
    }

    /**
     * Stores the caller's array itself, so later writes by updateNormPos show through it; the
     * array should hold 8 floats.
     */
    @Persistable
    public void setNormPos(float[] normPos) {
        this.normPos = normPos;
    }

    @Persistable
    public void setParentSize(int x, int y) {
        this.parentHeight = y;
        this.parentWidth = x;
    }

    @Persistable
    public void setViewPortSize(int x, int y) {
        this.viewportWidth = x;
        this.viewportHeight = y;
    }

    /**
     * x, y is the top-left corner in parent pixels, dx, dy the size in pixels and degree the
     * rotation. The corners stay axis-aligned, and the rotation lives only in matrix.
     */
    @Persistable
    public void updateNormPos(float x, float y, float dx, float dy, float degree) {
        normPos[TOP_LEFT_X] = CoordUtil.normalize(x, parentWidth, 2, 1);
        normPos[TOP_LEFT_Y] = CoordUtil.normalize(y, parentHeight, 2, 1);
        // dx/parentWidth*2 turns pixels into normPos units: dx = 500 on a 1000-wide parent spans
        // 1.0.
        normPos[TOP_RIGHT_X] = normPos[TOP_LEFT_X] + (dx / parentWidth * 2);
        normPos[TOP_RIGHT_Y] = normPos[TOP_LEFT_Y];
        normPos[BOTTOM_LEFT_X] = normPos[TOP_LEFT_X];
        normPos[BOTTOM_LEFT_Y] = normPos[TOP_LEFT_Y] + (dy / parentHeight * 2);
        normPos[BOTTOM_RIGHT_X] = normPos[TOP_RIGHT_X];
        normPos[BOTTOM_RIGHT_Y] = normPos[BOTTOM_LEFT_Y];

        // android.opengl.Matrix multiplies each step on the right, so vertices pass through the
        // steps in reverse order. They are first shifted so the centre (top-left plus
        // dx/parentWidth, dy/parentHeight) is at the origin. y is then scaled by
        // parentHeight/parentWidth so the rotation keeps pixel proportions, the shape is rotated
        // about z, and the stretch is undone. Finally the shape is shifted back and scaled to the
        // viewport; z is scaled by 0 throughout.
        Matrix.setIdentityM(matrix, 0);
        Matrix.scaleM(matrix, 0, parentWidth / viewportWidth, parentHeight / viewportHeight, 0f);// 将模型在屏幕方向缩放viewportWidth, viewportHeight
        Matrix.translateM(matrix, 0, dx / parentWidth + normPos[TOP_LEFT_X], dy / parentHeight + normPos[TOP_LEFT_Y], 0f);//屏幕坐标系是[-1,1]正方形，这里要平移到模型在正方形位置（通过坐标比例关系）
        Matrix.scaleM(matrix, 0, 1f, parentWidth / parentHeight, 0f);// 将模型在正方形内的宽高比正常化
        Matrix.rotateM(matrix, 0, degree, 0f, 0f, 1f);// 旋转和缩放不会改变模型在正方形内的中心点位置
        Matrix.scaleM(matrix, 0, 1f, parentHeight / parentWidth, 0f);// 缩回至做标准化之前的状态
        Matrix.translateM(matrix, 0, -normPos[TOP_LEFT_X] - dx / parentWidth, -normPos[TOP_LEFT_Y] - dy / parentHeight, 0f);//再平移回来
    }
}
