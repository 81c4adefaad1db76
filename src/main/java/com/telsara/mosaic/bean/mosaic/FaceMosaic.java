/*
 * A face mosaic option whose size is read from its sticker image, either from assets or from a
 * path given as is.
 */
package com.telsara.mosaic.bean.mosaic;

import android.text.TextUtils;
import android.util.Log;
import android.util.Size;

import app.util.BitmapUtil;

public class FaceMosaic extends BaseMosaic {


    private static final String TAG = "FaceMosaic";
    public String stickerPath;
    public FaceMosaicId id;

    @Override
    public void initMosaicInfo() {
        if (!TextUtils.isEmpty(stickerPath)) {
            Size size = BitmapUtil.getImageSize(
                    id == FaceMosaicId.CUSTOM ?
                            stickerPath :
                            "file:///android_asset/" + stickerPath);
            width = size.getWidth();
            height = size.getHeight();
            Log.e(TAG, "initMosaicInfo: " + width + " " + height);
        }
    }
}
