/*
 * Applies the Aberration effect shader to one input image through the base sampler lookup, and
 * passes the public time field as iTime on each draw.
 */
package com.telsara.mosaic.egl.filter.effect;

import app.filter.GlFilter;

import app.util.FileUtil;

public class AberrationFilter extends GlFilter {

    public float time;

    public AberrationFilter() {
        super(FileUtil.readAssetText("shader/effect/Aberration.glsl"));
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
