package com.telsara.mosaic.bean;

public final class CoordUtil {
    private CoordUtil() {
    }

    /** value / size * scale - offset: with (px, size, 2, 1) a pixel becomes -1..1. */
    public static float normalize(float value, float size, float scale, float offset) {
        return value / size * scale - offset;
    }
}
