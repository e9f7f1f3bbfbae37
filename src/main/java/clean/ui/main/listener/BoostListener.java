/*
 * Rewrites and forwards the boost (memory) items that BoostLoader reports. A single matching item
 * is relabelled as unknown memory junk with a generic icon. If BoostCache holds items, those are
 * shown instead of the fresh list, and the cache is cleared so it is used only once. Progress
 * updates go to the header group with index 1.
 */
package clean.ui.main.listener;

import clean.cache.BoostCache;
import clean.data.AppInfoHelper;
import clean.data.BoostLoader;
import clean.data.JunkSizes;

import com.module.clean.R;
import com.module.clean.mvp.model.BoostItem;
import com.module.clean.ui.main.CleanActivity;

import java.util.List;

public class BoostListener implements BoostLoader.Callback {

    public final CleanActivity activity;

    public BoostListener(CleanActivity activity) { this.activity = activity; }

    @Override
    public void onBoostItemsLoaded(List<BoostItem> items) {
        // A lone entry for this package is shown as generic memory junk
        if (items.size() == 1 && items.contains(new BoostItem("applock.apps.privacy.secruity.cleaner.free"))) {
            BoostItem boostItem = items.get(0);
            boostItem.setType(2);
            boostItem.setName(activity.getString(R.string.clean_memory_junk));
            boostItem.setDescription(activity.getString(R.string.clean_unknown));
            boostItem.setIcon(AppInfoHelper.getIcon(activity.getPackageManager(), activity.getString(R.string.clean_unknown)));
        }
        // BoostCache.items takes priority over the loaded list. Its total size is computed before
        // the list is cleared, and pendingSize is reset to 0. Example: 3 cached items and 5 loaded
        // items, so the 3 cached ones are collected and the 5 are ignored.
        List<BoostItem> cached = BoostCache.items;
        if (cached != null && !cached.isEmpty()) {
            activity.collectBoostItems(cached);
            activity.junkCleaner.setTotalSize(JunkSizes.calculate(cached));
            BoostCache.pendingSize = 0L;
            cached.clear();
        } else {
            activity.collectBoostItems(items);
            activity.junkCleaner.setTotalSize(JunkSizes.calculate(items));
        }
    }

    @Override
    public void onBoostProgress(long totalSize) { activity.updateGroupSize(1,totalSize); }
}
