/*
 * Delegates parcel reading to Statm's own CREATOR and allocates arrays of the requested size,
 * serving as a Parcelable.Creator for Statm.
 */
package app.processes.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaredrummler.android.processes.models.Statm;

public final class StatmCreator implements Parcelable.Creator<Statm> {

    @Override
    public Statm createFromParcel(Parcel in) {
        return Statm.CREATOR.createFromParcel(in);
    }

    @Override
    public Statm[] newArray(int size) {
        return new Statm[size];
    }

}
