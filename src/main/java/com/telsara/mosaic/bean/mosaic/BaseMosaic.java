/*
 * Fields shared by every mosaic option; subclasses override initMosaicInfo to set width and height
 * from their image.
 */
package com.telsara.mosaic.bean.mosaic;

import com.telsara.mosaic.bean.media.VideoInfo;

import media.MediaType;

public class BaseMosaic {


    public String name;

    // 图片和视频
    public MediaType mediaType = MediaType.IMAGE;
    public String thumb;
    public int width;
    public int height;

    // 视频的信息，时长等
    public VideoInfo videoInfo;
    // 开始和结束时间
    public long startTime;
    public long endTime;

    public boolean canAdjust;
    public boolean isVip;

    /**
     * Does nothing here, so width and height keep whatever values they were loaded with.
     */
    public void initMosaicInfo(){}
}
