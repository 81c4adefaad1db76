/*
 * Wraps the pixel_shift_mosaic fragment shader as a GlFilter with an input image and a mosaic area
 * mask; it uses the same shader asset and sampler names as PixelShiftFilter.
 */
package com.telsara.mosaic.egl.filter;

import android.opengl.GLES20;

import app.filter.GlFilter;

import app.util.FileUtil;

public class GSFilter extends GlFilter {

    public GSFilter() {
        super(FileUtil.readAssetText("shader/pixel_shift_mosaic_fs.glsl"));
    }

    @Override
    public void initSamplerLocations() {
        // Index 0 maps to the image sampler and index 1 to the mask.
        textureLocations = new int[2];
        textureLocations[0] = GLES20.glGetUniformLocation(program, "inputImageTexture");
        textureLocations[1] = GLES20.glGetUniformLocation(program, "mosaicAreaMaskTexture");
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
