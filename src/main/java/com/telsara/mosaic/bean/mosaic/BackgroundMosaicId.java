/*
 * Seven background mosaic kinds that BackgroundMosaic.id can take, NONE included.
 */
package com.telsara.mosaic.bean.mosaic;

public enum BackgroundMosaicId {

    NONE,
    GRID,
    BLUR,
    PIXEL,
    CUSTOM,
    GS,
    COLOR

}
