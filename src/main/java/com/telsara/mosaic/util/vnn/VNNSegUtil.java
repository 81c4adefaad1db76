/*
 * Runs segmentation models through the shared VNNHelper singleton and turns their mask output into
 * bitmaps. Each entry point calls createModels, then apply with its model type, then reads results
 * from the helper's imageArr. Results therefore come from the most recent apply on that one shared
 * instance. The two draw methods paint masks onto the caller's Canvas with a white fill paint.
 * segBitmap returns the mask bitmap to the caller instead.
 */
package com.telsara.mosaic.util.vnn;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.duowan.vnnlib.VNN;

public class VNNSegUtil {
    /**
     * Runs model type 1 on width×height RGBA bytes and draws one mask per result, each placed
     * inside its own face rectangle.
     */
    public static void drawFaceMask(
            byte[] rgbaData, Canvas canvas, int width, int height) {
        int modelType = 1;
        VNNHelper.getInstance().createModels(modelType);
        VNNHelper.getInstance().apply(modelType,
                VNNHelper.createInputImage(rgbaData, width, height));

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);

        if (VNNHelper.getInstance().imageArr.imgsNum > 0) {
            for (int i = 0; i < VNNHelper.getInstance().imageArr.imgsNum; i++) {
                VNN.VNN_Image image = VNNHelper.getInstance().imageArr.imgsArr[i];
                // normalized face bounds: left, top, right, bottom
                float[] rect = image.rect;

                Bitmap maskBitmap =
                        VNNHelper
                                .getInstance()
                                .getBitmapImgFromMask(
                                        image.data, image.width, image.height);
                Rect rectSrc =
                        new Rect(
                                0,
                                0,
                                maskBitmap.getWidth(),
                                maskBitmap.getHeight());

                // Normalized bounds are scaled to canvas pixels and truncated. For example, rect
                // {0.25, 0.1, 0.75, 0.6} on a 640×480 canvas gives 160,48 to 480,288, and the mask
                // is stretched into that box.
                Rect rectDst =
                        new Rect(
                                (int) (rect[0] * width),
                                (int) (rect[1] * height),
                                (int) (rect[2] * width),
                                (int) (rect[3] * height));
                canvas.drawBitmap(maskBitmap, rectSrc, rectDst, paint);
                // Each mask bitmap is created for one result and recycled as soon as it is drawn,
                // so it must not be used after this line.
                maskBitmap.recycle();
            }
        }
    }

    /**
     * Runs model type 21 and draws only the first result's mask, stretched over the whole
     * width×height area. When invert is true, it uses the inverted-mask conversion instead.
     */
    public static void drawPortraitMask(
            byte[] rgbaData, Canvas canvas, int width, int height, boolean invert) {
        int modelType = 21;
        VNNHelper.getInstance().createModels(modelType);
        VNNHelper.getInstance().apply(modelType,
                VNNHelper.createInputImage(rgbaData, width, height));

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);

        if (VNNHelper.getInstance().imageArr.imgsNum > 0) {
            Bitmap maskBitmap;
            if (!invert) {
                maskBitmap =
                        VNNHelper
                                .getInstance()
                                .getBitmapImgFromMask(
                                        VNNHelper.getInstance().imageArr.imgsArr[0].data,
                                        VNNHelper.getInstance().imageArr.imgsArr[0].width,
                                        VNNHelper.getInstance().imageArr.imgsArr[0].height);
            } else {
                maskBitmap =
                        VNNHelper
                                .getInstance()
                                .getInvertBitmapImgFromMask(
                                        VNNHelper.getInstance().imageArr.imgsArr[0].data,
                                        VNNHelper.getInstance().imageArr.imgsArr[0].width,
                                        VNNHelper.getInstance().imageArr.imgsArr[0].height);
            }
            Rect rectSrc = new Rect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
            // The destination covers the full canvas area, so a mask whose size differs from
            // width×height is scaled to fit.
            Rect rectDst = new Rect(0, 0, width, height);
            canvas.drawBitmap(maskBitmap, rectSrc, rectDst, paint);
            maskBitmap.recycle();
        }
    }

    /**
     * Same as the three-argument form with invert set to false.
     */
    public static Bitmap segBitmap(Bitmap bitmap, int modelType) {
        return segBitmap(bitmap, modelType, false);
    }

    /**
     * Extracts RGBA bytes from the bitmap and runs the given model at the bitmap's own size.
     * Returns the first result's mask, inverted if requested. The caller owns the returned bitmap,
     * since it is not recycled here.
     */
    public static Bitmap segBitmap(Bitmap bitmap, int modelType, boolean invert) {
        VNNHelper.getInstance().createModels(modelType);
        VNNHelper.getInstance()
                .apply(
                        modelType,
                        VNNHelper.createInputImage(
                                VNNHelper.getRGBAFromBitmap(bitmap),
                                bitmap.getWidth(),
                                bitmap.getHeight()));
        // Stays null when the model returns no results, so callers must handle a null return.
        Bitmap maskBitmap = null;
        if (VNNHelper.getInstance().imageArr.imgsNum > 0) {
            if (invert) {
                maskBitmap =
                        VNNHelper
                                .getInstance()
                                .getInvertBitmapImgFromMask(
                                        VNNHelper.getInstance().imageArr.imgsArr[0].data,
                                        VNNHelper.getInstance().imageArr.imgsArr[0].width,
                                        VNNHelper.getInstance().imageArr.imgsArr[0].height);
            } else {
                maskBitmap =
                        VNNHelper
                                .getInstance()
                                .getBitmapImgFromMask(
                                        VNNHelper.getInstance().imageArr.imgsArr[0].data,
                                        VNNHelper.getInstance().imageArr.imgsArr[0].width,
                                        VNNHelper.getInstance().imageArr.imgsArr[0].height);
            }
        }
        return maskBitmap;
    }
}
