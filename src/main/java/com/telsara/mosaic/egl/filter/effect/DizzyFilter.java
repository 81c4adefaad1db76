/*
 * Applies the Dizzy effect shader through the base sampler lookup; callers update time, which
 * onPreDraw sends as iTime before each draw.
 */
package com.telsara.mosaic.egl.filter.effect;

import app.filter.GlFilter;

import app.util.FileUtil;

public class DizzyFilter extends GlFilter {

    public float time;

    public DizzyFilter() {
        super(FileUtil.readAssetText("shader/effect/Dizzy.glsl"));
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
