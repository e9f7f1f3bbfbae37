package clean.ui.main.listener;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.briveto.base.BaseApplication;
import clean.data.JunkRepository;

import com.module.clean.mvp.model.JunkType;
import com.module.clean.service.CleanService;
import com.module.clean.ui.main.CleanActivity;

import java.util.ArrayList;
import java.util.List;

public class CleanServiceConnection implements ServiceConnection {

    public final CleanActivity activity;

    public CleanServiceConnection(CleanActivity activity) { this.activity = activity; }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        CleanActivity.setCleanService(activity, ((CleanService.CleanBinder) service).getService());
        CleanActivity.getCleanService(activity).setOnReady(() -> {
            CleanActivity.doCancelPathTimer(activity);
        });
        if (CleanActivity.getCleanService(activity) == null) return;

        // Null means nothing is saved, which triggers a fresh scan. Otherwise saved results are
        // replayed.
        ArrayList<JunkType> junkTypes = JunkRepository.getInstance().loadJunkTypes(true);
        if (activity.junkCleaner.isStopped()) return;
        // The saved list is read by fixed index: each entry feeds its own group (group 0 goes to
        // the final stage). It needs at least six entries.
        if (junkTypes != null) {
            // Reuse the previously scanned results instead of scanning again
            activity.onResidualFound        (junkTypes.get(4).getItems(),junkTypes.get(4).getSize());
            activity.onUselessFilesFound    (junkTypes.get(5).getItems(),junkTypes.get(5).getSize());
            activity.onSystemCacheFound     (junkTypes.get(0).getItems(),junkTypes.get(0).getSize());
            activity.onAppCacheFound        (junkTypes.get(3).getItems(),junkTypes.get(3).getSize());


        } else {
            // A fresh scan lists the caches of this app's own package and the junk files on the
            // storage, and reports through the cache, group and junk listeners.
            List<String> packages = new ArrayList<>();
            packages.add(BaseApplication.getContext().getPackageName());
            CleanActivity.getCleanService(activity).scanPaths(
                    packages,
                    CleanActivity.getCacheListener(activity),
                    CleanActivity.getProgressListener(activity),
                    CleanActivity.getJunkListener(activity));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (CleanActivity.getCleanService(activity) != null) {
            CleanActivity.getCleanService(activity).onDestroy();
            CleanActivity.getCleanService(activity).setOnReady(null);
            CleanActivity.setCleanService(activity, null);
        }
    }
}
