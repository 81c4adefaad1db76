package com.telsara.mosaic.bean.effect;

/**
 * Identifies which effect an EffectItem uses. NONE means no effect is applied.
 */
public enum EffectId {
    /**
     * 无效果
     */
    NONE,
    /**
     * 故障效果1
     */
    GLITCH1,
    /**
     * 故障效果2
     */
    GLITCH2,
    /**
     * 故障效果3
     */
    GLITCH3,
    /**
     * 色差
     */
    ABERRATION,
    BLUSH,
    /**
     * 晕头转向的效果
     */
    DIZZY,
    GB,
    /**
     * 4重镜像
     */
    MIRROR4,
    /**
     * 9重镜像
     */
    MIRROR9,
    /**
     * 水平镜像
     */
    MIRRORH,
    /**
     * 垂直镜像
     */
    MIRRORV,
    NEON,
    /**
     * x光照射
     */
    XRAY
}
