/*
 * Applies the filter_vibrance shader and sends intensity, which starts at 1, as the "intensity"
 * float uniform each time onPreDraw runs.
 */
package com.telsara.mosaic.egl.filter.adjust;

import app.filter.GlFilter;

import app.util.FileUtil;

public class VibranceFilter extends GlFilter {


    public float intensity = 1;

    public VibranceFilter() {
        super(FileUtil.readAssetText("shader/filter_vibrance_fs.glsl"));
    }

    @Override
    public void onPreDraw() {
        setFloat("intensity", intensity);
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
