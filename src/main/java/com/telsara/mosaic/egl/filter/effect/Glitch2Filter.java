/*
 * Applies the glitch_2 shader through the base sampler lookup; callers set time, which onPreDraw
 * sends as iTime before every draw.
 */
package com.telsara.mosaic.egl.filter.effect;

import app.filter.GlFilter;

import app.util.FileUtil;

public class Glitch2Filter extends GlFilter {

    public float time;

    public Glitch2Filter() {
        super(FileUtil.readAssetText("shader/effect/glitch_2.glsl"));
    }

    @Override
    public void initSamplerLocations() {
        super.initSamplerLocations();
    }

    @Override
    public void onPreDraw() {
        setFloat("iTime", time);
    }
}
