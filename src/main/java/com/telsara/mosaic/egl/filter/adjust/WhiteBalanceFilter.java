/*
 * Applies the filter_white_balance shader and sends the public temperature and tint fields, both
 * starting at 0, as floats of the same names from onPreDraw.
 */
package com.telsara.mosaic.egl.filter.adjust;

import app.filter.GlFilter;

import app.util.FileUtil;

public class WhiteBalanceFilter extends GlFilter {

    public float temperature;

    public float tint;

    public WhiteBalanceFilter() {
        super(FileUtil.readEncryptedAsset("shader/filter_white_balance_fs.glsl"));
    }

    @Override
    public void onPreDraw() {
        setFloat("temperature", temperature);
        setFloat("tint", tint);
    }


}
