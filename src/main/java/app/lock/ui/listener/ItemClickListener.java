/*
 * Toggles the lock on the tapped app: it flips the CommLockInfo flag, tells LockManager to lock or
 * unlock the package, then asks the adapter to redraw. Tapping position 0 does nothing.
 */
package app.lock.ui.listener;

import android.text.TextUtils;
import android.view.View;

import applock.data.manager.LockManager;
import app.util.PrefsHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.module.applockmodule.mvp.bean.CommLockInfo;
import com.module.applockmodule.service.LockService;
import com.module.applockmodule.ui.main.AppLockActivity;

public class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final AppLockActivity activity;

    public ItemClickListener(AppLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position 0 is skipped; every other position indexes lockInfoList with the same value.
        if (position == 0) {
            return;
        }
        CommLockInfo info = activity.lockInfoList.get(position);
        String packageName = info.getPackageName();
        // Unlocking clears lastPackageName in memory and in prefs together, and only when it
        // names this package, so the two stay equal.
        if (info.isLocked()) {
            info.setLocked(false);
            // The package is unlocked in LockManager only after the in-memory flag is cleared, so
            // the list and the manager agree before the redraw.
            LockManager.getInstance(activity).unlockApp(packageName);
            if (TextUtils.equals(LockService.lastPackageName, packageName)) {
                LockService.lastPackageName = "";
                PrefsHelper.getInstance(activity).putString(LockService.KEY_LAST_PACKAGE, "");
            }
        } else {
            info.setLocked(true);
            // Locking leaves lastPackageName as it is.
            LockManager.getInstance(activity).lockApp(info.getPackageName());
        }
        // The redraw targets position+1, one past the index read from lockInfoList.
        activity.adapter.notifyItemChanged(position+1);
    }
}
