/*
 * Carries a single path through a Parcel as one string and builds a File from it on each getFile()
 * call.
 */
package com.briveto.photomodule.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * One photo file: in an album of the device's storage, or hidden in the private vault.
 */
public class CategoryFile implements Parcelable {

    public final String path;

    public CategoryFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public File getFile() {
        // Builds a new File on each call; a null path, which the constructor and a parcel both
        // allow, throws NullPointerException.
        return new File(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only field, so the creator rebuilds the object from this one string.
        dest.writeString(path);
    }

    public static final Creator<CategoryFile> CREATOR = new Creator<CategoryFile>() {
        @Override
        public CategoryFile createFromParcel(Parcel in) {
            return new CategoryFile(in.readString());
        }

        @Override
        public CategoryFile[] newArray(int size) {
            return new CategoryFile[size];
        }
    };
}
