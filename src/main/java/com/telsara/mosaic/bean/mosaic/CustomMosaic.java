/*
 * A mosaic option holding a mask path and an in-memory Bitmap marked @Persistable.
 */
package com.telsara.mosaic.bean.mosaic;

import android.graphics.Bitmap;

import annotation.Persistable;

public class CustomMosaic extends BaseMosaic {

    public String maskPath;

    @Persistable
    public Bitmap bitmap;

}
