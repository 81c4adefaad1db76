/*
 * A MediaInfo subtype for photos that adds no fields and reuses the parent's parcel layout.
 */
package com.telsara.mosaic.bean.media;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoInfo extends MediaInfo {

    public PhotoInfo() {
    }

    public PhotoInfo(int id, String displayName, String path, String mimeType, long createDate, int width, int height) {
        super(id, displayName, path, mimeType, createDate, width, height);
    }

    /**
     * Writes exactly the parent's fields, matching the Parcel constructor that only calls super.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public PhotoInfo(Parcel in) {
        super(in);
    }

    /**
     * Its own CREATOR lets ImageFolder's typed list read rebuild PhotoInfo objects instead of
     * plain MediaInfo.
     */
    public static final Parcelable.Creator<PhotoInfo> CREATOR = new Parcelable.Creator<PhotoInfo>() {
        @Override
        public PhotoInfo createFromParcel(Parcel source) {
            return new PhotoInfo(source);
        }

        @Override
        public PhotoInfo[] newArray(int size) {
            return new PhotoInfo[size];
        }
    };
}
