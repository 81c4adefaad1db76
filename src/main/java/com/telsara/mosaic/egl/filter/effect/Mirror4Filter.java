/*
 * Applies the mirror_4 shader through only the base sampler lookup; its onPreDraw is empty, so it
 * sets no uniforms of its own.
 */
package com.telsara.mosaic.egl.filter.effect;

import app.filter.GlFilter;

import app.util.FileUtil;

public class Mirror4Filter extends GlFilter {

    public Mirror4Filter() {
        super(FileUtil.readAssetText("shader/effect/mirror_4_fs.glsl"));
    }

    @Override
    public void initSamplerLocations() {
        super.initSamplerLocations();
    }

    @Override
    public void onPreDraw() {
    }
}
