/*
 * Four portrait mosaic kinds that PortraitMosaic.id can take.
 */
package com.telsara.mosaic.bean.mosaic;

public enum PortraitMosaicId {

    GRID,
    BLUR,
    PIXEL,
    GAME

}
