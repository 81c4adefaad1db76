/*
 * Applies the GB effect shader through the base sampler lookup, and sends the public time field as
 * the iTime float on every draw.
 */
package com.telsara.mosaic.egl.filter.effect;

import app.filter.GlFilter;

import app.util.FileUtil;

public class GBFilter extends GlFilter {

    public float time;

    public GBFilter() {
        super(FileUtil.readAssetText("shader/effect/GB.glsl"));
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
