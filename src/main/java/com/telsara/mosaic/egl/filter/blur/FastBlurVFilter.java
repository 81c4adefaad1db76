/*
 * Runs one blur pass with the blur_v_fs_zxy_11_2 shader. It looks up the iResolution and stride
 * uniforms after the base locations, and on each draw sets them from blurStride and the integer
 * resolution fields.
 */
package com.telsara.mosaic.egl.filter.blur;

import android.opengl.GLES20;

import app.filter.GlFilter;

import app.util.FileUtil;

public class FastBlurVFilter extends GlFilter {

    public float blurStride;

    public int strideLocation;
    public int resolutionLocation;
    public int resolutionX;
    public int resolutionY;


    public FastBlurVFilter() {
        super(FileUtil.readEncryptedAsset("shader/blur_v_fs_zxy_11_2.glsl"));
    }

    @Override
    public void initLocations() {
        super.initLocations();
        // A uniform missing from the shader yields -1 here, and later uploads to -1 are ignored by
        // GL, not reported.
        resolutionLocation = GLES20.glGetUniformLocation(program, "iResolution");
        strideLocation = GLES20.glGetUniformLocation(program, "stride");
    }

    @Override
    public void onPreDraw() {
        GLES20.glUniform1f(strideLocation, blurStride);
        // Ints convert to float on upload, so a resolution of 720 by 1280 becomes 720.0, 1280.0.
        GLES20.glUniform2f(resolutionLocation, resolutionX, resolutionY);
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
