/*
 * Applies the filter_exposure shader and passes the public exposure field, which starts at 0, as
 * the "exposure" float before every draw.
 */
package com.telsara.mosaic.egl.filter.adjust;

import app.filter.GlFilter;

import app.util.FileUtil;

public class ExposureFilter extends GlFilter {

    public float exposure;

    public ExposureFilter() {
        super(FileUtil.readEncryptedAsset("shader/filter_exposure_fs.glsl"));
    }

    @Override
    public void onPreDraw() {
        setFloat("exposure", exposure);
    }

}
