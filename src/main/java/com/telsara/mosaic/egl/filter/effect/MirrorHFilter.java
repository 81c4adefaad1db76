/*
 * Applies mirror_horizontal through the base sampler lookup and sets pos and offset to a fixed 0.5
 * before every draw, so no field changes them.
 */
package com.telsara.mosaic.egl.filter.effect;

import app.filter.GlFilter;

import app.util.FileUtil;

public class MirrorHFilter extends GlFilter {

    public MirrorHFilter() {
        super(FileUtil.readAssetText("shader/effect/mirror_horizontal_fs.glsl"));
    }

    @Override
    public void initSamplerLocations() {
        super.initSamplerLocations();
    }

    @Override
    public void onPreDraw() {
        setFloat("pos", 0.5f);
        setFloat("offset", 0.5f);
    }
}
