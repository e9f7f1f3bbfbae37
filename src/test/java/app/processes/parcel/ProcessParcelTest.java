/*
 * Checks the parcel creators of the /proc models. Each model of the test's own process is written
 * into a Parcel and rebuilt, and the raw content must match. It also checks that the app process
 * list comes back empty under Robolectric.
 */
package app.processes.parcel;

import static org.junit.Assert.*;

import android.os.Parcel;
import android.os.Parcelable;

import app.processes.ProcessUtils;

import com.jaredrummler.android.processes.models.Cgroup;
import com.jaredrummler.android.processes.models.ProcFile;
import com.jaredrummler.android.processes.models.Stat;
import com.jaredrummler.android.processes.models.Statm;
import com.jaredrummler.android.processes.models.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The process models' parcel creators, and the process list that leaves out what is not an app. */
@RunWith(RobolectricTestRunner.class)
public class ProcessParcelTest {

    /**
     * Round-trips a model through a Parcel. The position must go back to 0 after writing, or the
     * creator would read from the end. newArray must return an array of the requested length.
     */
    private static <T extends ProcFile> T copy(T file, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        file.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T back = creator.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(file.content, back.content);
        assertEquals(3, creator.newArray(3).length);
        return back;
    }

    @Test
    public void creatorsRebuildTheModelsOfThisProcess() throws Exception {
        // Uses the JVM's own pid so the /proc entries read by each get call exist on the machine
        // running the test.
        int pid = (int) ProcessHandle.current().pid();
        assertEquals(pid, copy(Stat.get(pid), new StatCreator()).getPid());
        Statm statm = Statm.get(pid);
        assertEquals(statm.getSize(), copy(statm, new StatmCreator()).getSize());
        Status status = Status.get(pid);
        assertEquals(status.getUid(), copy(status, new StatusCreator()).getUid());
        Cgroup cgroup = Cgroup.get(pid);
        assertEquals(cgroup.groups.size(), copy(cgroup, new CgroupCreator()).groups.size());
        assertTrue(ProcessUtils.listProcesses().isEmpty());
    }
}
