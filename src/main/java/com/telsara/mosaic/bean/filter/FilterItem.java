/*
 * Data for one filter: name, thumbnail, lock flag, lut, default strength 0.75.
 */
package com.telsara.mosaic.bean.filter;

/**
 * 滤镜item
 */
public class FilterItem {
    public String name;
    public String thumbnail;
    public float strength = 0.75f;
    public boolean isVip;
    public String lut;
}
