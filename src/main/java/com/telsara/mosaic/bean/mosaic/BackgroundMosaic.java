/*
 * A background mosaic option whose width and height can be read from its own image file.
 */
package com.telsara.mosaic.bean.mosaic;

import android.text.TextUtils;
import android.util.Log;
import android.util.Size;

import app.util.BitmapUtil;

public class BackgroundMosaic extends BaseMosaic {


    private static final String TAG = "BackgroundMosaic";
    public BackgroundMosaicId id;
    public String bgPath;
    public float[] hsl;

    /**
     * When bgPath is non-empty, width and height come from the image at that exact path, with no
     * prefix added; an empty or null path leaves both unchanged.
     */
    @Override
    public void initMosaicInfo() {
        if (!TextUtils.isEmpty(bgPath)) {
            Size size = BitmapUtil.getImageSize(bgPath);
            width = size.getWidth();
            height = size.getHeight();
            Log.e(TAG, "initMosaicInfo: " + width + " " + height);
        }
    }
}
