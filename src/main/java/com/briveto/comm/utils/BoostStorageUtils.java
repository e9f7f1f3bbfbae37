/*
 * Holds two Parcelable types for a size and its unit. StorageModel writes the float size and then
 * the unit's ordinal, and reads them back in that order, so the writer and the reader must stay in
 * step.
 */
package com.briveto.comm.utils;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.StorageModelCreator;
import app.common.StorageUnitCreator;

/**
 * A storage size with its unit, as the boost screens hand it on in a Parcel.
 */
public class BoostStorageUtils {

    public enum Unit implements Parcelable {
        /**
         * The ordinals 0 to 3 are what both parcel paths carry, so inserting or reordering
         * constants changes which unit a number means.
         */
        B, KB, MB, GB;

        public static final Parcelable.Creator<Unit> CREATOR = new StorageUnitCreator();

        /**
         * Written as the ordinal, which StorageUnitCreator reads back.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(ordinal());
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public static class StorageModel implements Parcelable {

        public static final Parcelable.Creator<StorageModel> CREATOR = new StorageModelCreator();

        public float size;
        public Unit unit;

        public StorageModel(float size, Unit unit) {
            this.size = size;
            this.unit = unit;
        }

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        public StorageModel(Parcel source) {
            size = source.readFloat();
            // For example, 1.5 MB arrives as float 1.5 and int 2. An ordinal outside 0..3 throws
            // ArrayIndexOutOfBoundsException.
            unit = Unit.values()[source.readInt()];
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(size);
            // A null unit throws NullPointerException here.
            dest.writeInt(unit.ordinal());
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
