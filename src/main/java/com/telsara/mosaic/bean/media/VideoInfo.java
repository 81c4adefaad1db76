/*
 * Describes a video and carries it across a Parcel after the MediaInfo fields. The Parcel
 * constructor and writeToParcel must keep the same field order, because Parcel values are read
 * back by position.
 */
package com.telsara.mosaic.bean.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video: MediaInfo's fields, then title, album, artist, size and duration (ms) in the Parcel.
 */
public class VideoInfo extends MediaInfo {
    public String title;
    public String album;
    public String artist;
    public long size;
    public long duration;

    public VideoInfo(int id, String title, String album, String artist, String displayName, String mimeType,
                     String path, long size, long duration, long dateAdded, int width, int height) {
        // The parent takes displayName, path, mimeType in that order, unlike this constructor's
        // displayName, mimeType, path.
        super(id, displayName, path, mimeType, dateAdded, width, height);
        this.title = title;
        this.album = album;
        this.artist = artist;
        this.size = size;
        this.duration = duration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.album);
        dest.writeString(this.artist);
        dest.writeLong(this.size);
        dest.writeLong(this.duration);
    }

    /**
     * Reads the parent's fields first, matching writeToParcel. A new field has to be added at the
     * same place in both.
     */
    public VideoInfo(Parcel in) {
        super(in);
        this.title = in.readString();
        this.album = in.readString();
        this.artist = in.readString();
        this.size = in.readLong();
        this.duration = in.readLong();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild VideoInfo objects and arrays of them.
     */
    public static final Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel source) {
            return new VideoInfo(source);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };
}
