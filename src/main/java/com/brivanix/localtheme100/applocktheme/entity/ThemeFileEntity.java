/*
 * Carries one theme asset's file name and asset folder inside an Intent extra as a Parcelable.
 * writeToParcel and CREATOR must write and read the two strings in the same order, file name
 * first, or they arrive swapped.
 */
package com.brivanix.localtheme100.applocktheme.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ThemeFileEntity implements Parcelable {
    private final String fileName;
    private final String folder;

    public ThemeFileEntity(String fileName, String folder) {
        this.fileName = fileName;
        this.folder = folder;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFolder() {
        return folder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(folder);
    }

    public static final Parcelable.Creator<ThemeFileEntity> CREATOR = new Parcelable.Creator<ThemeFileEntity>() {
        @Override
        public ThemeFileEntity createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first readString is the file name,
            // matching the order in writeToParcel.
            return new ThemeFileEntity(source.readString(), source.readString());
        }

        @Override
        public ThemeFileEntity[] newArray(int size) {
            return new ThemeFileEntity[size];
        }
    };
}
