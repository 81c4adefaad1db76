/*
 * Groups a folder's media in three lists; merged copies only each other folder's mediaInfoList
 * into a new pathless folder, leaving the photo and video lists null, and each folder passed in
 * must have a non-null mediaInfoList.
 */
package com.telsara.mosaic.bean.media;

import java.util.ArrayList;
import java.util.List;

public class MediaFolder {
    public String name;
    public String path;
    public List<MediaInfo> mediaInfoList;
    public List<MediaInfo> photoInfoList;
    public List<MediaInfo> videoInfoList;

    public static MediaFolder merged(String name, List<MediaFolder> others) {
        MediaFolder mediaFolder = new MediaFolder();
        mediaFolder.name = name;
        mediaFolder.mediaInfoList = new ArrayList<>();
        if (others == null) return mediaFolder;
        for (MediaFolder other : others) {
            mediaFolder.mediaInfoList.addAll(other.mediaInfoList);
        }
        return mediaFolder;
    }
}
