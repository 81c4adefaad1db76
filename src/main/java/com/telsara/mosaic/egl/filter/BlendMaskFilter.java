/*
 * Wraps the blend_mask fragment shader as a GlFilter that reads three samplers: two input images
 * and a mosaic area mask.
 */
package com.telsara.mosaic.egl.filter;

import android.opengl.GLES20;

import app.filter.GlFilter;

import app.util.FileUtil;

public class BlendMaskFilter extends GlFilter {


    public BlendMaskFilter() {
        super(FileUtil.readAssetText("shader/blend_mask_fs.glsl"));
    }

    @Override
    public void initSamplerLocations() {
        // The index in this array decides which sampler each texture slot maps to: 0 is the first
        // image, 1 the second image and 2 the mask.
        textureLocations = new int[3];
        textureLocations[0] = GLES20.glGetUniformLocation(program, "inputImageTexture");
        textureLocations[1] = GLES20.glGetUniformLocation(program, "inputImageTexture2");
        textureLocations[2] = GLES20.glGetUniformLocation(program, "mosaicAreaMaskTexture");
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
