/*
 * A Parcelable creator that rebuilds BoostStorageUtils.StorageModel objects by handing the Parcel
 * to the model's Parcel constructor, and makes typed arrays of them.
 */
package app.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.briveto.comm.utils.BoostStorageUtils;

public final class StorageModelCreator implements
		Parcelable.Creator<BoostStorageUtils.StorageModel> {
	@Override public BoostStorageUtils.StorageModel createFromParcel(
			Parcel source) {
		return new BoostStorageUtils.StorageModel(source);
	}

	@Override public BoostStorageUtils.StorageModel[] newArray(int size) {
		return new BoostStorageUtils.StorageModel[size];
	}
}
