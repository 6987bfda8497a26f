// Replacement for the media picker's MediaModel (com.doris.media.picker is not served): a picked image file (path,
// file name, MIME type, pixel size, byte size), Parcelable so the screens hand it on as an extra.
package com.doris.media.picker.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaModel implements Parcelable {
    public String path = "";
    public String name = "";
    public String type = "";
    public int width;
    public int height;
    public long size;

    public MediaModel() {
    }

    protected MediaModel(Parcel in) {
        path = in.readString();
        name = in.readString();
        type = in.readString();
        width = in.readInt();
        height = in.readInt();
        size = in.readLong();
    }

    /** The byte size for people: "512B", "35.2KB", "1.5MB". */
    public String getSizeTransform() {
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return String.format(java.util.Locale.US, "%.1fKB", size / 1024f);
        return String.format(java.util.Locale.US, "%.1fMB", size / 1024f / 1024f);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };
}
