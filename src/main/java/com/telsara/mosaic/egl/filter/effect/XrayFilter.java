/*
 * Applies the Xray effect shader through the base sampler lookup; callers set time, which
 * onPreDraw sends as iTime before each draw.
 */
package com.telsara.mosaic.egl.filter.effect;

import app.filter.GlFilter;

import app.util.FileUtil;

public class XrayFilter extends GlFilter {

    public float time;

    public XrayFilter() {
        super(FileUtil.readAssetText("shader/effect/Xray.glsl"));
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
