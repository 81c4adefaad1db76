/*
 * A shape mosaic option carrying a sticker object marked @Persistable, plus a sticker path.
 */
package com.telsara.mosaic.bean.mosaic;

import annotation.Persistable;

import com.telsara.mosaic.bean.ImageSticker;

public class ShapeMosaic extends BaseMosaic {

    @Persistable
    public ImageSticker imageSticker;
    public String stickerPath;

}
