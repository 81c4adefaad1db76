/*
 * Sends contrast and saturation to the bcs shader before each draw and always holds its brightness
 * uniform at zero.
 */
package com.telsara.mosaic.egl.filter.adjust;

import app.filter.GlFilter;

import app.util.FileUtil;

public class BrightnessContrastSaturationFilter extends GlFilter {

    /**
     * Both default to 1.0 and are sent with that value until a caller changes them.
     */
    public float contrast = 1.0f;
    public float saturation = 1.0f;

    public BrightnessContrastSaturationFilter() {
        super(FileUtil.readEncryptedAsset("shader/bcs_fs.glsl"));
    }

    @Override
    public void onPreDraw() {
        setFloat("contrast", contrast);
        setFloat("brightness",0);
        setFloat("saturation", saturation);
    }
}
