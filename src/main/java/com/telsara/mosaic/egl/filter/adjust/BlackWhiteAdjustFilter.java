/*
 * Adjusts black and white levels with the black_white_filter shader; before each draw it sends
 * blackLevel and whiteLevel as the "black" and "white" floats.
 */
package com.telsara.mosaic.egl.filter.adjust;

import app.filter.GlFilter;

import app.util.FileUtil;

public class BlackWhiteAdjustFilter extends GlFilter {

    public float blackLevel;
    public float whiteLevel;

    public BlackWhiteAdjustFilter() {
        super(FileUtil.readEncryptedAsset("shader/black_white_filter_fs.glsl"));
    }

    @Override
    public void onPreDraw() {
        setFloat("black", blackLevel);
        setFloat("white", whiteLevel);
    }
}
