package com.telsara.mosaic.bean.mosaic;

/**
 * Face mosaic styles. CUSTOM is the only id whose stickerPath is not an asset path.
 */
public enum FaceMosaicId {

    GRID, // 网格
    PIXEL, // 马赛克
    BLUR, // 模糊
    STICKER, // 预设底图
    HEAD,
    CUSTOM, //自定义底图
    GS, // 高斯噪声
    NONE

}
