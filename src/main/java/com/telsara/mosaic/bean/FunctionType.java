package com.telsara.mosaic.bean;

/**
 * Reordering the constants changes their ordinal() values.
 */
public enum FunctionType {
    MOSAIC, //手动马赛克
    BACKGROUND_MOSAIC, //背景马赛克

    ADJUST, //调整
    FILTER, //滤镜
    EFFECT, //特效
}
