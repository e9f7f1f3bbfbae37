/*
 * Delegates parcel reading to Cgroup's own CREATOR and allocates arrays of the requested size,
 * serving as a Parcelable.Creator for Cgroup.
 */
package app.processes.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaredrummler.android.processes.models.Cgroup;

public final class CgroupCreator implements Parcelable.Creator<Cgroup> {

    @Override
    public Cgroup createFromParcel(Parcel parcel) {
        return Cgroup.CREATOR.createFromParcel(parcel);
    }

    @Override
    public Cgroup[] newArray(int size) {
        return new Cgroup[size];
    }

}
