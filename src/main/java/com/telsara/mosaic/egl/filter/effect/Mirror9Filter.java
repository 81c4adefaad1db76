/*
 * Applies the mirror_9 shader through only the base sampler lookup; its onPreDraw is empty, so it
 * sets no uniforms of its own.
 */
package com.telsara.mosaic.egl.filter.effect;

import app.filter.GlFilter;

import app.util.FileUtil;

public class Mirror9Filter extends GlFilter {

    public Mirror9Filter() {
        super(FileUtil.readAssetText("shader/effect/mirror_9_fs.glsl"));
    }

    @Override
    public void initSamplerLocations() {
        super.initSamplerLocations();
    }

    @Override
    public void onPreDraw() {
    }
}
