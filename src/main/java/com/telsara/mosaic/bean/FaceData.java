/*
 * Turns one frame of detected face landmarks into boxes and outlines around parts of the face. The
 * constructor copies the landmark and rect arrays from the frame. initMosaicRect then builds, in a
 * fixed order, a rotated head box, an eye box and a box around landmark points 4 to 28. Each box
 * is stored as four corners passed through CoordUtil.normalize, and the eye and second box also
 * get a Path in pixels. Three landmark polygons are built as Paths too. initHeadRect must run
 * first because it computes radian, which the eye and second box then read. Landmark values are
 * x,y pairs multiplied by inputWidth and inputHeight wherever they are used, so every Path is in
 * input pixels.
 */
package com.telsara.mosaic.bean;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.savedstate.MiscUtilsKt;

import com.duowan.vnnlib.VNN;

public class FaceData {
    private static final String TAG = "FaceData";
    /**
     * Set only by initHeadRect; it stays 0 until then, so a box built before it would not be
     * rotated.
     */
    public float radian;
    /**
     * The first 104 x,y pairs (208 floats) of the frame's landmarks, filled by the constructor.
     */
    public float[] landmarks104 = new float[208];
    /**
     * A full clone of the frame's landmarks; initMaskPath reads up to float 411, so it needs at
     * least 206 points.
     */
    public float[] faceLandmarks278; //脸部关键点
    /**
     * Four values that the constructor scales to input pixels.
     */
    public float[] faceRect;
    public float[] reshapeLandmarks;
    public int inputWidth;
    public int inputHeight;
    /**
     * Each array holds four corners as x,y pairs after rotation and normalize: slots 0-3 are the
     * corners from the larger-y edge, and slots 4-7 those from the smaller-y edge.
     */
    public float[] eyeRectPoint = new float[8];    // 眼睛矩形区域(标准正交坐标系)
    public float[] mouthRectPoint = new float[8];  // 嘴矩形区域(标准正交坐标系)
    public float[] headRectPoint = new float[8];
    public float[] faceVertexPoint = new float[8];
    public Path leftEye;          // 左眼区域
    public Path rightEye;         // 右眼区域
    public Path mouthPath;          // 嘴区域
    public Path eyeRect;          //眼睛矩形
    public Path mouthRect;        //嘴矩形

    public FaceData(VNN.VNN_FaceFrameData faceFrameData) {
        // Copies only the first 208 floats; faceLandmarks must have at least that many or this
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < landmarks104.length / 2; i++) {
            landmarks104[2 * i] = faceFrameData.faceLandmarks[2 * i];
            landmarks104[2 * i + 1] = faceFrameData.faceLandmarks[2 * i + 1];
        }

        faceLandmarks278 = faceFrameData.faceLandmarks.clone();
        inputWidth = faceFrameData.inputWidth;
        inputHeight = faceFrameData.inputHeight;
        // Cloned before scaling so the frame's own array is left unchanged; entries 0 and 2 scale
        // by width, entries 1 and 3 by height.
        faceRect = faceFrameData.faceRect.clone();
        faceRect[0] *= inputWidth;
        faceRect[1] *= inputHeight;
        faceRect[2] *= inputWidth;
        faceRect[3] *= inputHeight;
    }


    /**
     * Divides each x by widthPixelsIn and each y by heightPixelsIn, so {100, 50} at 200x100 gives
     * {0.5, 0.5}. A null input gives a one-element array, and a trailing odd value stays 0. A zero
     * size gives Infinity or NaN rather than an exception, because the division is done in float.
     */
    public static float[] convertPoint2TexPos(final float[] coords, int widthPixelsIn, int heightPixelsIn) {
        if (coords == null) return new float[1];
        float[] pos = new float[coords.length];
        for (int i = 0; i < coords.length / 2; i++) {
            pos[2 * i] = coords[2 * i] / widthPixelsIn;
            pos[2 * i + 1] = coords[2 * i + 1] / heightPixelsIn;
        }
        return pos;
    }


    /**
     * Builds the eye box from the bounding box of landmark points 66 to 81, widened on each side
     * by a quarter of its width. It needs radian from initHeadRect. When width and height are both
     * nonzero they set the box's aspect ratio; otherwise its half-height is 0.3 of the unpadded
     * width.
     */
    private void initEyeRect(int width, int height) {
        // Sentinels for the min/max search; in this method bottom collects the smallest y and top
        // the largest.
        float right = -Integer.MAX_VALUE;
        float top = -Integer.MAX_VALUE;
        float left = Integer.MAX_VALUE;
        float bottom = Integer.MAX_VALUE;
        for (int i = 66; i <= 81; i++) {
            if (landmarks104[2 * i] * inputWidth < left) {
                left = landmarks104[2 * i] * inputWidth;
            }
            if (landmarks104[2 * i] * inputWidth > right) {
                right = landmarks104[2 * i] * inputWidth;
            }
            if (landmarks104[2 * i + 1] * inputHeight < bottom) {
                bottom = landmarks104[2 * i + 1] * inputHeight;
            }
            if (landmarks104[2 * i + 1] * inputHeight > top) {
                top = landmarks104[2 * i + 1] * inputHeight;
            }
        }
        float centerY = (top + bottom) / 2;
        // Example: left 100 and right 200 give x from 75 to 225, and y at centerY ± 30.
        eyeRectPoint[0] = left - (right - left) * 0.25f;
        eyeRectPoint[1] = centerY - (right - left) * 0.3f;
        eyeRectPoint[2] = right + (right - left) * 0.25f;
        eyeRectPoint[3] = centerY - (right - left) * 0.3f;
        eyeRectPoint[4] = left - (right - left) * 0.25f;
        eyeRectPoint[5] = centerY + (right - left) * 0.3f;
        eyeRectPoint[6] = right + (right - left) * 0.25f;
        eyeRectPoint[7] = centerY + (right - left) * 0.3f;
        if (width != 0 && height != 0) {
            // Replaces the half-height so that box height over box width equals height over width;
            // a padded width of 150 at 1080x1920 gives h = 150*1920/1080*0.5 ≈ 133.3.
            float h = (eyeRectPoint[2] - eyeRectPoint[0]) * height / width * 0.5f;
            eyeRectPoint[1] = centerY - h;
            eyeRectPoint[3] = centerY - h;
            eyeRectPoint[5] = centerY + h;
            eyeRectPoint[7] = centerY + h;
        }

        // Centre of the unrotated box; each corner is passed to rotatePoint with this centre and
        // radian.
        float[] midPoint = new float[]{(eyeRectPoint[0] + eyeRectPoint[2]) / 2, (eyeRectPoint[1] + eyeRectPoint[5]) / 2};
        float[] p0 = MiscUtilsKt.rotatePoint(eyeRectPoint[0], eyeRectPoint[1], midPoint[0], midPoint[1], radian);
        float[] p1 = MiscUtilsKt.rotatePoint(eyeRectPoint[2], eyeRectPoint[3], midPoint[0], midPoint[1], radian);
        float[] p2 = MiscUtilsKt.rotatePoint(eyeRectPoint[4], eyeRectPoint[5], midPoint[0], midPoint[1], radian);
        float[] p3 = MiscUtilsKt.rotatePoint(eyeRectPoint[6], eyeRectPoint[7], midPoint[0], midPoint[1], radian);
        // Rows are swapped on storing: p2 and p3, from the larger-y edge, fill slots 0-3, and p0
        // and p1 fill slots 4-7. This matches headRectPoint and mouthRectPoint.
        eyeRectPoint[0] = CoordUtil.normalize(p2[0], inputWidth, 2, 1);   //标准坐标系
        eyeRectPoint[1] = CoordUtil.normalize(p2[1], inputHeight, 2, 1);
        eyeRectPoint[2] = CoordUtil.normalize(p3[0], inputWidth, 2, 1);
        eyeRectPoint[3] = CoordUtil.normalize(p3[1], inputHeight, 2, 1);
        eyeRectPoint[4] = CoordUtil.normalize(p0[0], inputWidth, 2, 1);
        eyeRectPoint[5] = CoordUtil.normalize(p0[1], inputHeight, 2, 1);
        eyeRectPoint[6] = CoordUtil.normalize(p1[0], inputWidth, 2, 1);
        eyeRectPoint[7] = CoordUtil.normalize(p1[1], inputHeight, 2, 1);

        // The Path uses the rotated pixel corners, not the normalized ones, and traces p0, p1, p3,
        // p2 so that its edges do not cross.
        eyeRect = new Path();
        eyeRect.moveTo(p0[0], p0[1]);
        eyeRect.lineTo(p1[0], p1[1]);
        eyeRect.lineTo(p3[0], p3[1]);
        eyeRect.lineTo(p2[0], p2[1]);
        eyeRect.close();
    }


    /**
     * Builds the head box around landmark point 53 (floats 106 and 107), sized from r, and sets
     * radian for the boxes built after it.
     */
    private void initHeadRect(int width, int height) {
        // r is 1.5 times the pixel distance from point 53 to the midpoint of points 15 and 16.
        float r = MiscUtilsKt.distance(landmarks104[106] * inputWidth, landmarks104[107] * inputHeight, (landmarks104[30] + landmarks104[32]) / 2 * inputWidth, (landmarks104[31] + landmarks104[33]) / 2 * inputHeight) * 1.5f;

        // Default box: 1.25r on either side horizontally, 1.5r toward smaller y and 1.0r toward
        // larger y.
        float left = landmarks104[106] * inputWidth - r * 1.25f;
        float right = landmarks104[106] * inputWidth + r * 1.25f;
        float top = landmarks104[107] * inputHeight - r * 1.5f;
        float bottom = landmarks104[107] * inputHeight + r * 1.0f;

        // With both sizes nonzero, the box is recentred on point 53 and given the width:height
        // ratio. A landscape size fixes the height at 2.25r; otherwise the width is fixed at 2r.
        // Example: r = 100 at 1080x1920 gives a half-width of 100 and a half-height of
        // 200*1920/1080*0.5 ≈ 177.8.
        if (width != 0 && height != 0) {
            if (width > height) {
                float k = 2.25f * r;
                top = landmarks104[107] * inputHeight - k * 0.5f;
                bottom = landmarks104[107] * inputHeight + k * 0.5f;

                float q = k * width / height * 0.5f;
                left = landmarks104[106] * inputWidth - q;
                right = landmarks104[106] * inputWidth + q;
            } else {
                float k = 2.0f * r;
                left = landmarks104[106] * inputWidth - k * 0.5f;
                right = landmarks104[106] * inputWidth + k * 0.5f;

                float q = k * height / width * 0.5f;
                top = landmarks104[107] * inputHeight - q;
                bottom = landmarks104[107] * inputHeight + q;
            }
        }

        // Rotation centre. It is point 53 when the aspect branch ran; for the default box it sits
        // 0.25r toward smaller y, because that box's vertical extents are uneven.
        PointF midP = new PointF((left + right) / 2, (top + bottom) / 2); //矩形中点
        // This sets the angle that initEyeRect and initMouthRect also rotate by. It is measured
        // from point 0 to point 32, in pixels.
        radian = (float) Math.atan2((landmarks104[65] - landmarks104[1]) * inputHeight, (landmarks104[64] - landmarks104[0]) * inputWidth);
        PointF lt = new PointF(left, top);
        PointF rt = new PointF(right, top);
        PointF lb = new PointF(left, bottom);
        PointF rb = new PointF(right, bottom);
        PointF ltNew = MiscUtilsKt.rotatePointF(lt, midP, radian);
        PointF rtNew = MiscUtilsKt.rotatePointF(rt, midP, radian);
        PointF lbNew = MiscUtilsKt.rotatePointF(lb, midP, radian);
        PointF rbNew = MiscUtilsKt.rotatePointF(rb, midP, radian);

        // Stored in the same order as the eye box, with the bottom corners in slots 0-3 and the
        // top corners in 4-7; no Path is built for the head.
        headRectPoint[0] = CoordUtil.normalize(lbNew.x, inputWidth, 2, 1);
        headRectPoint[1] = CoordUtil.normalize(lbNew.y, inputHeight, 2, 1);
        headRectPoint[2] = CoordUtil.normalize(rbNew.x, inputWidth, 2, 1);
        headRectPoint[3] = CoordUtil.normalize(rbNew.y, inputHeight, 2, 1);
        headRectPoint[4] = CoordUtil.normalize(ltNew.x, inputWidth, 2, 1);
        headRectPoint[5] = CoordUtil.normalize(ltNew.y, inputHeight, 2, 1);
        headRectPoint[6] = CoordUtil.normalize(rtNew.x, inputWidth, 2, 1);
        headRectPoint[7] = CoordUtil.normalize(rtNew.y, inputHeight, 2, 1);
    }

    /**
     * Builds a tight bounding box of landmark points 4 to 28, with no padding or aspect change,
     * rotated by radian about its centre.
     */
    private void initMouthRect(int width, int height) {
        // Unlike in initEyeRect, top collects the smallest y here and bottom the largest.
        float left = Integer.MAX_VALUE;
        float right = -Integer.MAX_VALUE;
        float top = Integer.MAX_VALUE;
        float bottom = -Integer.MAX_VALUE;

        for (int i = 4; i <= 28; i++) {
            if (landmarks104[2 * i] * inputWidth < left) {
                left = landmarks104[2 * i] * inputWidth;
            }
            if (landmarks104[2 * i] * inputWidth > right) {
                right = landmarks104[2 * i] * inputWidth;
            }
            if (landmarks104[2 * i + 1] * inputHeight < top) {
                top = landmarks104[2 * i + 1] * inputHeight;
            }
            if (landmarks104[2 * i + 1] * inputHeight > bottom) {
                bottom = landmarks104[2 * i + 1] * inputHeight;
            }
        }

        float[] midPoint = new float[]{(left + right) / 2, (top + bottom) / 2};
        MiscUtilsKt.distance(midPoint[0], midPoint[1], (landmarks104[30] + landmarks104[32]) / 2 * inputWidth, (landmarks104[31] + landmarks104[33]) / 2 * inputHeight);

        // Unrotated pixel corners, top edge first; the writes below replace them with the
        // normalized rotated corners, bottom edge first.
        mouthRectPoint[0] = left;
        mouthRectPoint[1] = top;
        mouthRectPoint[2] = right;
        mouthRectPoint[3] = top;
        mouthRectPoint[4] = left;
        mouthRectPoint[5] = bottom;
        mouthRectPoint[6] = right;
        mouthRectPoint[7] = bottom;
        float[] p0 = MiscUtilsKt.rotatePoint(mouthRectPoint[0], mouthRectPoint[1], midPoint[0], midPoint[1], radian);
        float[] p1 = MiscUtilsKt.rotatePoint(mouthRectPoint[2], mouthRectPoint[3], midPoint[0], midPoint[1], radian);
        float[] p2 = MiscUtilsKt.rotatePoint(mouthRectPoint[4], mouthRectPoint[5], midPoint[0], midPoint[1], radian);
        float[] p3 = MiscUtilsKt.rotatePoint(mouthRectPoint[6], mouthRectPoint[7], midPoint[0], midPoint[1], radian);
        mouthRectPoint[0] = CoordUtil.normalize(p2[0], inputWidth, 2, 1);
        mouthRectPoint[1] = CoordUtil.normalize(p2[1], inputHeight, 2, 1);
        mouthRectPoint[2] = CoordUtil.normalize(p3[0], inputWidth, 2, 1);
        mouthRectPoint[3] = CoordUtil.normalize(p3[1], inputHeight, 2, 1);
        mouthRectPoint[4] = CoordUtil.normalize(p0[0], inputWidth, 2, 1);
        mouthRectPoint[5] = CoordUtil.normalize(p0[1], inputHeight, 2, 1);
        mouthRectPoint[6] = CoordUtil.normalize(p1[0], inputWidth, 2, 1);
        mouthRectPoint[7] = CoordUtil.normalize(p1[1], inputHeight, 2, 1);

        // Same corner order as the eye Path, in rotated pixel coordinates.
        mouthRect = new Path();
        mouthRect.moveTo(p0[0], p0[1]);
        mouthRect.lineTo(p1[0], p1[1]);
        mouthRect.lineTo(p3[0], p3[1]);
        mouthRect.lineTo(p2[0], p2[1]);
        mouthRect.close();
    }


    /**
     * Call this after construction; initHeadRect must come first because it sets radian. width and
     * height give a target ratio for the head and eye boxes, and passing 0 for either keeps the
     * shapes taken from the landmarks. Calling it again rebuilds every box and Path from the same
     * landmarks.
     */
    public void initMosaicRect(int width, int height) {
        initHeadRect(width, height);
        initEyeRect(width, height);
        initMouthRect(width, height);
        initMaskPath(width, height);
    }

    /**
     * Builds three closed polygons in input pixels from faceLandmarks278: leftEye from point 130
     * through points 131-151, rightEye from 152 through 153-173, and mouthPath from 174 through
     * 175-205. Each polygon draws an explicit line back to its start before close.
     */
    private void initMaskPath(int width, int height) {
        leftEye = new Path();
        leftEye.moveTo(faceLandmarks278[260] * inputWidth, faceLandmarks278[261] * inputHeight);
        for (int i = 131; i <= 151; i++) {
            leftEye.lineTo(faceLandmarks278[2 * i] * inputWidth, faceLandmarks278[2 * i + 1] * inputHeight);
        }
        leftEye.lineTo(faceLandmarks278[260] * inputWidth, faceLandmarks278[261] * inputHeight);
        leftEye.close();

        rightEye = new Path();
        rightEye.moveTo(faceLandmarks278[304] * inputWidth, faceLandmarks278[305] * inputHeight);
        for (int i = 153; i <= 173; i++) {
            rightEye.lineTo(faceLandmarks278[2 * i] * inputWidth, faceLandmarks278[2 * i + 1] * inputHeight);
        }
        rightEye.lineTo(faceLandmarks278[304] * inputWidth, faceLandmarks278[305] * inputHeight);
        rightEye.close();

        mouthPath = new Path();
        mouthPath.moveTo(faceLandmarks278[348] * inputWidth, faceLandmarks278[349] * inputHeight);
        for (int i = 175; i <= 205; i++) {
            mouthPath.lineTo(faceLandmarks278[2 * i] * inputWidth, faceLandmarks278[2 * i + 1] * inputHeight);
        }
        mouthPath.lineTo(faceLandmarks278[348] * inputWidth, faceLandmarks278[349] * inputHeight);
        mouthPath.close();
    }
}
