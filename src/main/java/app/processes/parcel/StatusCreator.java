/*
 * Delegates parcel reading to Status's own CREATOR and allocates arrays of the requested size,
 * serving as a Parcelable.Creator for Status.
 */
package app.processes.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaredrummler.android.processes.models.Status;

public final class StatusCreator implements Parcelable.Creator<Status> {

    @Override
    public Status createFromParcel(Parcel in) {
        return Status.CREATOR.createFromParcel(in);
    }

    @Override
    public Status[] newArray(int size) {
        return new Status[size];
    }

}
