/*
 * Applies the Neon effect shader through the base sampler lookup; callers set time, which
 * onPreDraw sends as iTime before each draw.
 */
package com.telsara.mosaic.egl.filter.effect;

import app.filter.GlFilter;

import app.util.FileUtil;

public class NeonFilter extends GlFilter {

    public float time;

    public NeonFilter() {
        super(FileUtil.readAssetText("shader/effect/Neon.glsl"));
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
