/*
 * Describes one media item by id, name, type, date, size, path and an optional uri; it travels
 * through an Android Parcel, and its identity is the id alone, shared by equals and hashCode so
 * hashed collections agree.
 */
package com.telsara.mosaic.bean.media;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MediaInfo implements Parcelable {
    public int id;
    /**
     * The empty-string defaults hold until a constructor or parcel read replaces them, while uri
     * starts as null.
     */
    public String mimeType = "";
    public long dateAdded;
    public String displayName = "";
    /**
     * 是否用uri定位
     */
    public String uri;
    public int width;
    public int height;
    public String path = "";

    public MediaInfo() {
    }

    public MediaInfo(int id, String displayName, String path, String mimeType, long dateAdded, int width, int height) {
        this.id = id;
        this.displayName = displayName;
        this.path = path;
        this.mimeType = mimeType;
        this.dateAdded = dateAdded;
        this.width = width;
        this.height = height;
    }

    /**
     * True for any non-null uri, including an empty one; null means the item is located by its
     * path.
     */
    public boolean useUri() {
        return uri != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The write order is id, displayName, mimeType, dateAdded, width, height, path, uri. The
        // Parcel constructor reads in exactly this order, so both sides must change together.
        dest.writeInt(this.id);
        dest.writeString(this.displayName);
        dest.writeString(this.mimeType);
        dest.writeLong(this.dateAdded);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.path);
        dest.writeString(this.uri);
    }

    /**
     * readString can return null here, so a parcelled item may lose the empty-string defaults.
     */
    public MediaInfo(Parcel in) {
        this.id = in.readInt();
        this.displayName = in.readString();
        this.mimeType = in.readString();
        this.dateAdded = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.path = in.readString();
        this.uri = in.readString();
    }

    public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel source) {
            return new MediaInfo(source);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing exact classes means a PhotoInfo never equals a plain MediaInfo with the same
        // id, while two PhotoInfo objects with equal ids do.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MediaInfo mediaInfo = (MediaInfo) obj;
        return id == mediaInfo.id;
    }

    @Override
    public int hashCode() {
        // The id itself is the hash, so equal ids give equal hashes.
        return id;
    }
}
