/*
 * Holds a named folder of videos that travels through an Android Parcel and compares by path;
 * merged builds one combined folder from several.
 */
package com.telsara.mosaic.bean.media;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class VideoFolder implements Parcelable {
    public String name;
    public String path;
    /**
     * VideoFolderAdapter loads the first element's path as the folder thumbnail.
     */
    public List<VideoInfo> videoInfoList;

    /**
     * The result has the given name, a new list and no path; null others gives an empty folder,
     * otherwise videos are appended in list order with duplicates kept, and every folder must have
     * a non-null videoInfoList.
     */
    public static VideoFolder merged(String name, List<VideoFolder> others) {
        VideoFolder folder = new VideoFolder();
        folder.name = name;
        folder.videoInfoList = new ArrayList<>();
        if (others == null) return folder;
        for (VideoFolder other : others) {
            folder.videoInfoList.addAll(other.videoInfoList);
        }
        return folder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Written as name, path, list; the Parcel constructor reads them back in that same order.
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeTypedList(this.videoInfoList);
    }

    public VideoFolder() {
    }

    public VideoFolder(Parcel in) {
        this.name = in.readString();
        this.path = in.readString();
        // Elements are rebuilt through VideoInfo.CREATOR.
        this.videoInfoList = in.createTypedArrayList(VideoInfo.CREATOR);
    }

    public static final Parcelable.Creator<VideoFolder> CREATOR = new Parcelable.Creator<VideoFolder>() {
        @Override
        public VideoFolder createFromParcel(Parcel source) {
            return new VideoFolder(source);
        }

        @Override
        public VideoFolder[] newArray(int size) {
            return new VideoFolder[size];
        }
    };

    @Override
    public boolean equals(@Nullable Object obj) {
        // Two folders match when their paths are equal, ignoring case. Any other type, null, or a
        // folder without a path (the merged one) falls back to identity.
        try {
            VideoFolder videoFolder = (VideoFolder) obj;
            if (this.path == null || videoFolder == null) return super.equals(obj);
            return this.path.equalsIgnoreCase(videoFolder.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(obj);
    }
}
