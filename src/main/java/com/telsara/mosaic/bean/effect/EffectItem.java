/*
 * Mutable data for one effect: name, preview, id, lock flag, lut name, timing defaults of 0.75 and
 * 1.0, and start and end times marked @Persistable.
 */
package com.telsara.mosaic.bean.effect;

import annotation.Persistable;

/**
 * 特效item
 */
public class EffectItem {
    /**
     * 名称
     */
    public String name;
    /**
     * 预览图
     */
    public String thumbnail;
    public EffectId effectId;
    /**
     * 锁定标记
     */
    public boolean isVip;
    /**
     * lut文件名称
     */
    public String lut;
    /**
     * 持续时间
     */
    public float iTime = 0.75f;
    /**
     * 播放速度
     */
    public float speed = 1.0f;
    /**
     * 展示时间
     */
    @Persistable
    public long startTime;
    @Persistable
    public long endTime;
}
