/*
 * A Parcelable creator that restores a BoostStorageUtils.Unit from the Parcel, and makes typed
 * arrays of units.
 */
package app.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.briveto.comm.utils.BoostStorageUtils;

public final class StorageUnitCreator implements
		Parcelable.Creator<BoostStorageUtils.Unit> {
	@Override public BoostStorageUtils.Unit createFromParcel(Parcel source) {
		// The parcel must hold the enum's ordinal as an int; a value out of range throws
		// ArrayIndexOutOfBoundsException.
		return BoostStorageUtils.Unit.values()[source.readInt()];
	}

	@Override public BoostStorageUtils.Unit[] newArray(int size) {
		return new BoostStorageUtils.Unit[size];
	}
}
