/*
 * A portrait mosaic option that adds only a PortraitMosaicId to the shared fields.
 */
package com.telsara.mosaic.bean.mosaic;

public class PortraitMosaic extends BaseMosaic {

    public PortraitMosaicId id;

}
