/*
 * Carries a title and a description between screens as a Parcelable. writeToParcel writes the two
 * strings and CREATOR reads them back in the same order. Builder lets callers set either field
 * before making the immutable model, and a field left unset stays null.
 */
package com.briveto.comm.end.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The title and description that a feature hands to the shared result page.
 */
public class EndViewModel implements Parcelable {

    public final String title;
    public final String description;

    public EndViewModel(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel: title first, then
        // description.
        dest.writeString(title);
        dest.writeString(description);
    }

    public static final Creator<EndViewModel> CREATOR = new Creator<EndViewModel>() {
        @Override
        public EndViewModel createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readString becomes title and
            // the second becomes description.
            return new EndViewModel(in.readString(), in.readString());
        }

        @Override
        public EndViewModel[] newArray(int size) {
            return new EndViewModel[size];
        }
    };

    /**
     * Fields left unset are passed to the model as null.
     */
    public static class Builder {
        public String title;
        public String description;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public EndViewModel build() {
            return new EndViewModel(title, description);
        }
    }
}
