package com.telsara.mosaic.bean.filter;

/**
 * 占位用的
 */
public class FilterPlaceHolder extends FilterItem{
}
