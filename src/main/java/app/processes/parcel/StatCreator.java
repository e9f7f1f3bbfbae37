/*
 * Delegates parcel reading to Stat's own CREATOR and allocates arrays of the requested size,
 * serving as a Parcelable.Creator for Stat.
 */
package app.processes.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaredrummler.android.processes.models.Stat;

public final class StatCreator implements Parcelable.Creator<Stat> {

    @Override
    public Stat createFromParcel(Parcel in) {
        return Stat.CREATOR.createFromParcel(in);
    }

    @Override
    public Stat[] newArray(int size) {
        return new Stat[size];
    }

}
