/*
 * Builds, once each, the fixed lists of top-level function entries and adjustment items. Each
 * entry pairs an English label, a drawable resource and a type. Insertion order is list order, and
 * the same list object is returned on every call.
 */
package com.telsara.mosaic.config;

import com.telsara.mosaic.R;
import com.telsara.mosaic.bean.FunctionNav;
import com.telsara.mosaic.bean.FunctionType;
import com.telsara.mosaic.bean.adjust.AdjustItem;
import com.telsara.mosaic.bean.adjust.AdjustType;

import java.util.ArrayList;
import java.util.List;

public class FunctionConfig {




    private static List<FunctionNav> functionNavList;
    private static List<AdjustItem> adjustItemList;

    /**
     * Five entries, from MOSAIC to EFFECT; the cached list is mutable and shared, so a change made
     * by one caller is seen by every later caller.
     */
    public static List<FunctionNav> getFunctionNavList() {
        if (functionNavList == null) {
            functionNavList = new ArrayList<>();
            functionNavList.add(new FunctionNav(FunctionType.MOSAIC, "Mosaic", R.drawable.outline_gradient_black_24));
            functionNavList.add(new FunctionNav(FunctionType.BACKGROUND_MOSAIC, "Background", R.drawable.outline_texture_black_24));
            functionNavList.add(new FunctionNav(FunctionType.ADJUST, "Adjust", R.drawable.outline_tune_black_24));
            functionNavList.add(new FunctionNav(FunctionType.FILTER, "Filter", R.drawable.round_preset));
            functionNavList.add(new FunctionNav(FunctionType.EFFECT, "Effect", R.drawable.outline_movie_filter_black_24));
        }
        return functionNavList;
    }

    /**
     * Eight adjustment entries whose labels are literal strings rather than resource ids; label
     * and type names can differ, e.g. Warmth maps to AdjustType.TEMPERATURE and Vibrance to VIB.
     */
    public static List<AdjustItem> getAdjustItemList() {
        if (adjustItemList == null) {
            adjustItemList = new ArrayList<>();
            adjustItemList.add(new AdjustItem("Brightness", R.drawable.outline_wb_sunny_black_36, AdjustType.BRIGHT));
            adjustItemList.add(new AdjustItem("Contrast", R.drawable.outline_contrast_black_36, AdjustType.CONTRAST));
            adjustItemList.add(new AdjustItem("Saturation", R.drawable.outline_opacity_black_36, AdjustType.SATURATION));
            adjustItemList.add(new AdjustItem("Vibrance", R.drawable.outline_nature_black_36, AdjustType.VIB));
            adjustItemList.add(new AdjustItem("Shadow", R.drawable.icon_shadow, AdjustType.SHADOW));
            adjustItemList.add(new AdjustItem("Highlight", R.drawable.icon_highlight, AdjustType.HIGHLIGHT));
            adjustItemList.add(new AdjustItem("Warmth", R.drawable.icon_temperature, AdjustType.TEMPERATURE));
            adjustItemList.add(new AdjustItem("Tint", R.drawable.outline_looks_black_36, AdjustType.TINT));
        }
        return adjustItemList;
    }

}
