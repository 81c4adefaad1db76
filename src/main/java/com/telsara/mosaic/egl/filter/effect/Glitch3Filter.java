/*
 * Applies glitch_3 with an image sampler and a noiseTexture sampler, and before each draw sends
 * time as iTime and sizeX, sizeY as the float vec2 "size".
 */
package com.telsara.mosaic.egl.filter.effect;

import android.opengl.GLES20;

import app.filter.GlFilter;

import app.util.FileUtil;

public class Glitch3Filter extends GlFilter {

    public float time;
    /**
     * The integers convert on upload, so 720 and 1280 reach the shader as 720.0, 1280.0 in size.
     */
    public int sizeX;
    public int sizeY;

    public Glitch3Filter() {
        super(FileUtil.readAssetText("shader/effect/glitch_3.glsl"));
    }

    @Override
    public void initSamplerLocations() {
        textureLocations = new int[2];
        textureLocations[0] = GLES20.glGetUniformLocation(program, "inputImageTexture");
        textureLocations[1] = GLES20.glGetUniformLocation(program, "noiseTexture");
    }

    @Override
    public void onPreDraw() {
        setFloat("iTime", time);
        setFloatVec2("size", sizeX, sizeY);
    }
}
