package com.telsara.mosaic.bean.adjust;

/**
 * 调整种类
 */
public enum AdjustType {
    /**
     * 亮度
     */
    BRIGHT,
    /**
     * 对比度
     */
    CONTRAST,
    /**
     * 饱和度
     */
    SATURATION,
    /**
     * 温度
     */
    TEMPERATURE,
    /**
     * 色彩
     */
    TINT,
    /**
     * 自然饱和度
     */
    VIB,
    /**
     * 阴影
     */
    SHADOW,
    /**
     * 高光
     */
    HIGHLIGHT
}
