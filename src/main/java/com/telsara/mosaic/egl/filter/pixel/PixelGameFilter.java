/*
 * A shader filter built from the pixel-game fragment shader asset. Before each draw it sets iTime
 * to a fixed 0.5 and sets iResolution from width and height.
 */
package com.telsara.mosaic.egl.filter.pixel;

import app.filter.GlFilter;

import app.util.FileUtil;

public class PixelGameFilter extends GlFilter {
    /**
     * Set width and height before drawing. Both start at 0 until assigned.
     */
    public int width;
    public int height;

    public PixelGameFilter() {
        super(FileUtil.readAssetText("shader/pixel_game_fs.glsl"));
    }

    @Override
    public void onPreDraw() {
        setFloat("iTime", 0.5f);
        setFloatVec2("iResolution", width, height);
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
