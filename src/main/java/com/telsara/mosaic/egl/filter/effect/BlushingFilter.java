/*
 * Applies the Blushing effect shader through the base sampler lookup; before every draw it passes
 * time as iTime and sets iResolution to a fixed 0, 0.
 */
package com.telsara.mosaic.egl.filter.effect;

import app.filter.GlFilter;

import app.util.FileUtil;

public class BlushingFilter extends GlFilter {

    public float time;

    public BlushingFilter() {
        super(FileUtil.readAssetText("shader/effect/Blushing.glsl"));
    }

    @Override
    public void initSamplerLocations() {
        super.initSamplerLocations();
    }

    @Override
    public void onPreDraw() {
        setFloat("iTime", time);
        setFloatVec2("iResolution", 0, 0);
    }
}
