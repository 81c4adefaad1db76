/*
 * Pairs a mosaic category with an icon resource id and a name.
 */
package com.telsara.mosaic.bean.mosaic;

public class MosaicType {

    public Type type;
    public String name;

    public int resId;

    /**
     * Arguments come as type, resId, name, which is not the order the fields are declared in.
     */
    public MosaicType(Type type, int resId, String name) {
        this.type = type;
        this.resId = resId;
        this.name = name;
    }

    public enum Type {

        FACE,
        EYE,
        SHAPE,
        CUSTOM

    }
}
