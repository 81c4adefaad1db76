/*
 * Keeps eight float adjustment levels that all start at DEFAULT_LEVEL. getParam and setParam map
 * each AdjustType to one field, and copyParam copies every level from another instance.
 */
package com.telsara.mosaic.bean;

import com.telsara.mosaic.bean.adjust.AdjustType;

public class AdjustParams {
    /**
     * Starting value of every level, and the value isDefault compares against.
     */
    public static final float DEFAULT_LEVEL = 0.5f;

    public float exposure = DEFAULT_LEVEL;    //曝光
    public float saturation = DEFAULT_LEVEL;  //饱和度
    public float contrast = DEFAULT_LEVEL;      //对比度
    public float vibrance = DEFAULT_LEVEL;  //自然饱和度
    public float shadow = DEFAULT_LEVEL;        //阴影
    public float highlight = DEFAULT_LEVEL;      //高光
    public float temperature = DEFAULT_LEVEL;    //色温
    public float tint = DEFAULT_LEVEL;        //色调

    /**
     * The tolerance is 0.01, so 0.495 counts as default and 0.52 does not.
     */
    public static boolean isDefault(float v) {
        return Math.abs(v - DEFAULT_LEVEL) < 0.01;
    }

    /**
     * Copies all eight levels field by field, vibrance included even though it is assigned last; a
     * null argument throws NullPointerException.
     */
    public void copyParam(AdjustParams adjustParams) {
        exposure = adjustParams.exposure;
        saturation = adjustParams.saturation;
        contrast = adjustParams.contrast;
        shadow = adjustParams.shadow;
        highlight = adjustParams.highlight;
        temperature = adjustParams.temperature;
        tint = adjustParams.tint;
        vibrance = adjustParams.vibrance;
    }

    /**
     * Any type not listed here returns DEFAULT_LEVEL rather than failing.
     */
    public float getParam(AdjustType type) {
        // BRIGHT maps to the exposure field; a null type throws NullPointerException from the
        // switch on an enum.
        switch (type) {
            case BRIGHT:
                return exposure;
            case SATURATION:
                return saturation;
            case CONTRAST:
                return contrast;
            case VIB:
                return vibrance;
            case SHADOW:
                return shadow;
            case HIGHLIGHT:
                return highlight;
            case TEMPERATURE:
                return temperature;
            case TINT:
                return tint;
            default:
                return DEFAULT_LEVEL;
        }
    }

    /**
     * A type with no case changes nothing, while getParam reports DEFAULT_LEVEL for the same type;
     * a null type throws NullPointerException.
     */
    public void setParam(float param, AdjustType type) {
        switch (type) {
            case BRIGHT:
                this.exposure = param;
                break;
            case SATURATION:
                this.saturation = param;
                break;
            case CONTRAST:
                this.contrast = param;
                break;
            case VIB:
                this.vibrance = param;
                break;
            case SHADOW:
                this.shadow = param;
                break;
            case HIGHLIGHT:
                this.highlight = param;
                break;
            case TEMPERATURE:
                this.temperature = param;
                break;
            case TINT:
                this.tint = param;
                break;
        }
    }
}
