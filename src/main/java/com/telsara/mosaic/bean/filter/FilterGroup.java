/*
 * Named group of filter items, with its starting index among all filters marked persistable.
 */
package com.telsara.mosaic.bean.filter;

import annotation.Persistable;

import java.util.List;

public class FilterGroup {
    public String groupName;
    public List<FilterItem> filterList;
    /**
     * 在所有滤镜中的起始位置
     */
    @Persistable
    public int startPosition;
}
