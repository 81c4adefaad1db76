package model;

/** RGBA pixels read back from a frame. */
public class CapturedFrame {
    public byte[] data;
    public int width;
    public int height;
}
