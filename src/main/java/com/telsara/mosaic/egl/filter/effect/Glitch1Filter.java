/*
 * Applies the glitch_1 shader with two samplers, the input image and a noise texture, and sets
 * iTime from the public time field on each draw.
 */
package com.telsara.mosaic.egl.filter.effect;

import android.opengl.GLES20;

import app.filter.GlFilter;

import app.util.FileUtil;

public class Glitch1Filter extends GlFilter {

    public float time;

    public Glitch1Filter() {
        super(FileUtil.readAssetText("shader/effect/glitch_1.glsl"));
    }

    @Override
    public void initSamplerLocations() {
        // Replaces the base lookup: index 0 is the image sampler and index 1 is noiseTexture, so
        // the second texture slot feeds the noise.
        textureLocations = new int[2];
        textureLocations[0] = GLES20.glGetUniformLocation(program, "inputImageTexture");
        textureLocations[1] = GLES20.glGetUniformLocation(program, "noiseTexture");
    }

    @Override
    public void onPreDraw() {
        setFloat("iTime", time);
    }
}
