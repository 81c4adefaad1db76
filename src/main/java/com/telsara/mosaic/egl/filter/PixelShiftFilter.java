/*
 * Runs the pixel_shift_mosaic fragment shader with two samplers, the input image and a mosaic area
 * mask, and sets no uniforms of its own.
 */
package com.telsara.mosaic.egl.filter;

import android.opengl.GLES20;

import app.filter.GlFilter;

import app.util.FileUtil;

public class PixelShiftFilter extends GlFilter {

    public PixelShiftFilter() {
        super(FileUtil.readAssetText("shader/pixel_shift_mosaic_fs.glsl"));
    }

    @Override
    public void initSamplerLocations() {
        // Index 0 is the image sampler and index 1 the mask.
        textureLocations = new int[2];
        textureLocations[0] = GLES20.glGetUniformLocation(program, "inputImageTexture");
        textureLocations[1] = GLES20.glGetUniformLocation(program, "mosaicAreaMaskTexture");
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
