package clean.ui.main.listener;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.core.AppContextHolder;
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
            CleanActivity.finishCleanAnim(activity);
        });
        if (CleanActivity.getCleanService(activity) == null) return;

        // Null means nothing is saved, which triggers a fresh scan. Otherwise saved results are
        // replayed.
        ArrayList<JunkType> junkTypes = JunkRepository.getInstance().loadJunkTypes(true);
        if (activity.junkCleaner.isStopped()) return;
        // The saved list is read by fixed index: 4 feeds group 2, 5 the cache result, 0 group 0
        // and 3 group 1. It needs at least six entries.
        if (junkTypes != null) {
            // Reuse the previously scanned results instead of scanning again
            activity.onGroupTwoScanned      (junkTypes.get(4).getItems(),junkTypes.get(4).getSize());
            activity.onCacheScanned         (junkTypes.get(5).getItems(),junkTypes.get(5).getSize());
            activity.onGroupZeroScanned     (junkTypes.get(0).getItems(),junkTypes.get(0).getSize());
            activity.onGroupOneScanned      (junkTypes.get(3).getItems(),junkTypes.get(3).getSize());


        } else {
            // A fresh scan covers only this app's own package and reports through the cache, group
            // and third listeners.
            List<String> packages = new ArrayList<>();
            packages.add(AppContextHolder.INSTANCE.getContext().getPackageName());
            CleanActivity.getCleanService(activity).scanPaths(
                    packages,
                    CleanActivity.getCacheListener(activity),
                    CleanActivity.getGroupListener(activity),
                    CleanActivity.getCallbackListenerB(activity));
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
