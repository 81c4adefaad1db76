/*
 * An eye mosaic option whose size comes from a sticker image in the app's assets.
 */
package com.telsara.mosaic.bean.mosaic;

import android.text.TextUtils;
import android.util.Size;

import app.util.BitmapUtil;

public class EyeMosaic extends BaseMosaic {

    private static final String TAG = "EyeMosaic";
    public String stickerPath;
    public EyeMosaicId id;

    @Override
    public void initMosaicInfo() {
        if (!TextUtils.isEmpty(stickerPath)) {
            Size size = BitmapUtil.getImageSize("file:///android_asset/" + stickerPath);
            width = size.getWidth();
            height = size.getHeight();
        }
    }
}
