/*
 * Six eye mosaic kinds that EyeMosaic.id can take, NONE included.
 */
package com.telsara.mosaic.bean.mosaic;

public enum EyeMosaicId {


    GRID,
    BLUR,
    STICKER,
    PIXEL,
    GS,
    NONE
}
