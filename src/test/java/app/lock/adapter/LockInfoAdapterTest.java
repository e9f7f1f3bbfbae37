/*
 * Checks that the horizontal strip draws one row with an icon for each locked app. Two fake apps
 * are installed and one is locked through the lock manager. The locked entries are filtered from
 * the manager's list and handed to the adapter. A manual measure and layout then creates the row
 * views.
 */
package app.lock.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import applock.apps.privacy.secruity.cleaner.free.R;
import applock.data.manager.LockManager;

import com.module.applockmodule.LockTestSupport;
import com.module.applockmodule.mvp.bean.CommLockInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The home screen's strip of locked apps, from the lock database. */
@RunWith(RobolectricTestRunner.class)
public class LockInfoAdapterTest {

    @Test
    public void stripShowsTheIconsOfTheLockedApps() {
        // Clears shared lock state so apps and locks left by other tests do not change the row
        // count.
        LockTestSupport.reset();
        Application app = RuntimeEnvironment.getApplication();
        LockTestSupport.installApp("com.example.alpha", "Alpha");
        LockTestSupport.installApp("com.example.beta", "Beta");
        LockManager manager = LockManager.getInstance(app);
        manager.loadAppInfos();
        manager.lockApp("com.example.beta");

        // Only beta was locked, so this list should hold exactly one entry.
        List<CommLockInfo> locked = new ArrayList<>();
        for (CommLockInfo info : manager.getAllLockInfos()) {
            if (info.isLocked()) {
                locked.add(info);
            }
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView strip = new RecyclerView(activity);
        strip.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // Starts empty so that every row comes only from setNewData.
        LockInfoAdapter adapter = new LockInfoAdapter(new ArrayList<>());
        strip.setAdapter(adapter);
        activity.setContentView(strip);
        adapter.setNewData(locked);
        // Measuring and laying out by hand at 1000 by 200 creates the child views now instead of
        // waiting for a frame.
        strip.measure(0, 0);
        strip.layout(0, 0, 1000, 200);

        assertEquals(1, strip.getChildCount());
        ImageView icon = strip.getChildAt(0).findViewById(R.id.img_app_icon);
        assertNotNull(icon.getDrawable());
    }
}
