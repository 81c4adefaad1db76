/*
 * Keeps one shared helper for VNN model calls and converts between bitmaps, raw RGBA bytes and
 * segmentation masks. apply picks the result slot by model type: type 0 uses
 * faceDetectionFrameData, and any other type uses imageArr. Mask bytes become white bitmaps whose
 * alpha is the mask value, optionally inverted.
 */
package com.telsara.mosaic.util.vnn;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.duowan.vnnlib.VNN;

import java.nio.ByteBuffer;

/**
 * The app's wrapper of the VNN models (0 face landmarks, 1 face segmentation, 21 portrait
 * segmentation). With the stand-in library no model runs, so results stay empty.
 */
public class VNNHelper {

    private static VNNHelper instance;

    public VNN.VNN_FaceFrameDataArr faceDetectionFrameData = new VNN.VNN_FaceFrameDataArr();
    public VNN.VNN_ImageArr imageArr = new VNN.VNN_ImageArr();

    /**
     * Synchronized, so two threads asking at once get the same instance.
     */
    public static synchronized VNNHelper getInstance() {
        if (instance == null) instance = new VNNHelper();
        return instance;
    }

    public void createModels(int modelType) {
    }

    /**
     * The chosen slot gets a fresh empty object on each call, so references taken earlier still
     * point to the old result.
     */
    public void apply(int modelType, VNN.VNN_Image input) {
        if (modelType == 0) {
            faceDetectionFrameData = new VNN.VNN_FaceFrameDataArr();
        } else {
            imageArr = new VNN.VNN_ImageArr();
        }
    }

    /**
     * The byte array is stored, not copied, so later changes to it show in the image.
     */
    public static VNN.VNN_Image createInputImage(byte[] rgba, int width, int height) {
        VNN.VNN_Image image = new VNN.VNN_Image();
        image.data = rgba;
        image.width = width;
        image.height = height;
        return image;
    }

    public Bitmap getBitmapImgFromMask(byte[] mask, int w, int h) {
        return maskBitmap(mask, w, h, false);
    }

    public Bitmap getInvertBitmapImgFromMask(byte[] mask, int w, int h) {
        return maskBitmap(mask, w, h, true);
    }

    private static Bitmap maskBitmap(byte[] mask, int w, int h, boolean invert) {
        int[] pixels = new int[w * h];
        // Pixels past the end of a short mask stay 0, which is fully transparent. Extra mask bytes
        // are ignored.
        for (int i = 0; i < pixels.length && i < mask.length; i++) {
            // & 0xff turns the signed byte into 0..255: byte -1 gives 255, fully opaque, or 0 when
            // inverted.
            int a = mask[i] & 0xff;
            pixels[i] = Color.argb(invert ? 255 - a : a, 255, 255, 255);
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    public static byte[] getRGBAFromBitmap(Bitmap bitmap) {
        // The buffer holds exactly the bitmap's bytes and is heap-backed, so array() returns them.
        // For ARGB_8888 the bytes come out in R, G, B, A order.
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        return buffer.array();
    }
}
