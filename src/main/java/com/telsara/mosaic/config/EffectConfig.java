/*
 * Loads the effect list from config/effect_config.json once and caches it in a static field. A
 * null parse result becomes an empty list, and every later call returns that same list object.
 */
package com.telsara.mosaic.config;

import com.telsara.mosaic.bean.effect.EffectItem;

import app.util.FileUtil;
import app.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class EffectConfig {


    private static List<EffectItem> effectItemList;

    public static List<EffectItem> getEffectItemList() {
        if (effectItemList == null) {
            effectItemList = JsonUtil.parseList(FileUtil.readAssetText("config/effect_config.json"), EffectItem.class);
            if (effectItemList == null) {
                effectItemList = new ArrayList<>();
            }
        }
        return effectItemList;
    }


}
