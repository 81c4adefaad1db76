/*
 * Stand-in for com.duowan.vnnlib.VNN, an outside native face-detection and segmentation library
 * that no registry serves: only the data holders the app reads. Without the native models no face
 * or mask is ever found (VNNHelper reports zero results).
 */
package com.duowan.vnnlib;

public class VNN {

    public static class VNN_FaceFrameData {
        public float[] faceLandmarks;
        public float[] faceRect;
        public int inputWidth, inputHeight;
    }

    public static class VNN_FaceFrameDataArr {
        public int facesNum;
        public VNN_FaceFrameData[] facesArr = new VNN_FaceFrameData[0];
    }

    public static class VNN_Image {
        public float[] rect;
        public byte[] data;
        public int width, height;
    }

    public static class VNN_ImageArr {
        public int imgsNum;
        public VNN_Image[] imgsArr = new VNN_Image[0];
    }
}
