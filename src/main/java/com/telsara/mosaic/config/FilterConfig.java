/*
 * Loads filter groups from a JSON asset once and derives from them a flat item list in which each
 * group's items are followed by a placeholder.
 */
package com.telsara.mosaic.config;

import com.telsara.mosaic.bean.filter.FilterGroup;
import com.telsara.mosaic.bean.filter.FilterItem;
import com.telsara.mosaic.bean.filter.FilterPlaceHolder;

import app.util.FileUtil;
import app.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class FilterConfig {


    private static List<FilterGroup> filterGroupList;
    private static List<FilterItem> filterItemList;

    public static List<FilterGroup> getFilterGroupList() {
        if (filterGroupList == null) {
            String str = FileUtil.readAssetText("config/filter_config.json");
            filterGroupList = JsonUtil.parseList(str, FilterGroup.class);
            if (filterGroupList == null) {
                filterGroupList = new ArrayList<>();
            }
        }
        return filterGroupList;
    }

    /**
     * Builds the flat list once and records in each cached group the index of its first item. For
     * example, groups of 3 and 2 items give starts 0 and 4 and seven entries, with placeholders at
     * 3 and 6. Groups from getFilterGroupList carry startPosition only after this method has run.
     */
    public static List<FilterItem> getFilterItemList() {
        if (filterItemList == null) {
            List<FilterGroup> filterGroupList = getFilterGroupList();
            filterItemList = new ArrayList<>();
            if (filterGroupList.size() > 0) {
                for (FilterGroup filterGroup : filterGroupList) {
                    filterGroup.startPosition = filterItemList.size(); // 记录开始位置
                    filterItemList.addAll(filterGroup.filterList);
                    filterItemList.add(new FilterPlaceHolder()); // 在每组末尾添加占位符
                }
            }
        }
        return filterItemList;
    }

}
