/*
 * Applies the grid_mosaic fragment shader to an input image with a mosaic area mask, and takes a
 * two-component size from public fields that callers set before drawing.
 */
package com.telsara.mosaic.egl.filter;

import android.opengl.GLES20;

import app.filter.GlFilter;

import app.util.FileUtil;

public class GridMosaicFilter extends GlFilter {

    /**
     * onPreDraw sends sizeX and sizeY as the float vec2 "size", so integers such as 16 and 16
     * arrive in the shader as 16.0 and 16.0.
     */
    public int sizeX;
    public int sizeY;

    public GridMosaicFilter() {
        super(FileUtil.readAssetText("shader/grid_mosaic_fs.glsl"));
    }

    @Override
    public void initSamplerLocations() {
        textureLocations = new int[2];
        textureLocations[0] = GLES20.glGetUniformLocation(program, "inputImageTexture");
        textureLocations[1] = GLES20.glGetUniformLocation(program, "mosaicAreaMaskTexture");
    }

    @Override
    public void onPreDraw() {
        setFloatVec2("size", sizeX, sizeY);
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
