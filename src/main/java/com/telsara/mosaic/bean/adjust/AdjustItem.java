/*
 * Plain holder pairing an adjustment type with a display name and a resource id, all set by one
 * constructor.
 */
package com.telsara.mosaic.bean.adjust;

/**
 * 调整item
 */
public class AdjustItem {
    /**
     * 调整type
     */
    public AdjustType type;
    /**
     * 名字
     */
    public String name;
    /**
     * 对应资源id
     */
    public int resId;

    public AdjustItem(String name, int resId, AdjustType type) {
        this.name = name;
        this.resId = resId;
        this.type = type;
    }
}
