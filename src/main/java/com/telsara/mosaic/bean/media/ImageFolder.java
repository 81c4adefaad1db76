/*
 * Holds a named photo folder that travels through an Android Parcel and compares by path; merged
 * builds a combined folder from several others.
 */
package com.telsara.mosaic.bean.media;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ImageFolder implements Parcelable {
    public String name;
    public String path;
    public List<PhotoInfo> images;

    /**
     * The result gets the given name and a new list but no path; null others gives an empty
     * folder, otherwise images are appended in order with duplicates kept, and each folder must
     * have a non-null images list.
     */
    public static ImageFolder merged(String name, List<ImageFolder> others) {
        ImageFolder imageFolder = new ImageFolder();
        imageFolder.name = name;
        imageFolder.images = new ArrayList<>();
        if (others == null) return imageFolder;
        for (ImageFolder other : others) {
            imageFolder.images.addAll(other.images);
        }
        return imageFolder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Fields go out as name, path, images, and the Parcel constructor reads them back in that
        // same order.
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeTypedList(this.images);
    }

    public ImageFolder() {
    }

    public ImageFolder(Parcel in) {
        this.name = in.readString();
        this.path = in.readString();
        // Rebuilt through PhotoInfo.CREATOR, so each element comes back as a PhotoInfo.
        this.images = in.createTypedArrayList(PhotoInfo.CREATOR);
    }

    public static final Parcelable.Creator<ImageFolder> CREATOR = new Parcelable.Creator<ImageFolder>() {
        @Override
        public ImageFolder createFromParcel(Parcel source) {
            return new ImageFolder(source);
        }

        @Override
        public ImageFolder[] newArray(int size) {
            return new ImageFolder[size];
        }
    };

    @Override
    public boolean equals(@Nullable Object obj) {
        // Two folders match when their paths are equal, ignoring case. Any other type, null, or a
        // folder without a path (the merged one) falls back to identity.
        try {
            ImageFolder imageFolder = (ImageFolder) obj;
            if (this.path == null || imageFolder == null) return super.equals(obj);
            return this.path.equalsIgnoreCase(imageFolder.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(obj);
    }
}
