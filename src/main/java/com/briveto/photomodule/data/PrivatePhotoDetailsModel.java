/*
 * Carries a start index and a list of CategoryFile through a Parcel. position is written first,
 * then the list through CategoryFile's own parcel code, and the creator reads them back in the
 * same order.
 */
package com.briveto.photomodule.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * What the hidden-photo viewer opens on: the vault's photos and the one to show first.
 */
public class PrivatePhotoDetailsModel implements Parcelable {

    public final int position;
    public final ArrayList<CategoryFile> files;

    public PrivatePhotoDetailsModel(int position, List<CategoryFile> files) {
        this.position = position;
        // Copies the given list, so later changes to the caller's list do not reach the model; a
        // null list throws NullPointerException. Position is not checked against the list size.
        this.files = new ArrayList<>(files);
    }

    public int getPosition() {
        return position;
    }

    public List<CategoryFile> getFiles() {
        // Returns the model's own list, so edits made through it change what is parceled.
        return files;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
        dest.writeTypedList(files);
    }

    public static final Creator<PrivatePhotoDetailsModel> CREATOR = new Creator<PrivatePhotoDetailsModel>() {
        @Override
        public PrivatePhotoDetailsModel createFromParcel(Parcel in) {
            int position = in.readInt();
            return new PrivatePhotoDetailsModel(position, in.createTypedArrayList(CategoryFile.CREATOR));
        }

        @Override
        public PrivatePhotoDetailsModel[] newArray(int size) {
            return new PrivatePhotoDetailsModel[size];
        }
    };
}
