/*
 * Binds AppLockItem rows, each app row showing up to four CommLockInfo in a fixed grid of slots.
 * Slot i uses CELL_IDS[i], ICON_IDS[i], MARK_IDS[i] and NAME_IDS[i], so the four arrays must keep
 * the same length and order. Only the icon of a filled slot is registered for clicks, so a
 * listener has to map the icon id back to its slot to find the app.
 */
package app.lock.core.ui.main.adapter;

import android.view.View;

import app.lock.core.mvp.bean.AppLockItem;
import app.util.InstalledApps;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.applockmodule.R;
import com.module.applockmodule.mvp.bean.CommLockInfo;

import java.util.List;

/**
 * The first-run list: group titles and rows of up to four app icons. A tap on icon i reaches the
 * child-click listener with the id img_icon0..3; a locked app's icon carries the lock mark.
 */
public class AppLockMainAdapter extends BaseMultiItemQuickAdapter<AppLockItem, BaseViewHolder> {

    public static final int[] CELL_IDS = {R.id.cell0, R.id.cell1, R.id.cell2, R.id.cell3};
    public static final int[] ICON_IDS = {R.id.img_icon0, R.id.img_icon1, R.id.img_icon2, R.id.img_icon3};
    public static final int[] MARK_IDS = {R.id.img_lock0, R.id.img_lock1, R.id.img_lock2, R.id.img_lock3};
    public static final int[] NAME_IDS = {R.id.text_name0, R.id.text_name1, R.id.text_name2, R.id.text_name3};

    public AppLockMainAdapter(List<AppLockItem> data) {
        super(data);
        addItemType(AppLockItem.TYPE_TITLE, R.layout.item_lock_title);
        addItemType(AppLockItem.TYPE_APPS, R.layout.item_lock_group);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppLockItem item) {
        if (item.getItemType() == AppLockItem.TYPE_TITLE) {
            helper.setText(R.id.text_title, item.getTitle());
            return;
        }
        List<CommLockInfo> infos = item.getLockInfos();
        // Loops over the four slots rather than the list, so the unused cells of a reused row are
        // hidden too. For example, two apps fill slots 0 and 1 and hide 2 and 3; apps beyond the
        // fourth are not shown.
        for (int i = 0; i < ICON_IDS.length; i++) {
            if (i >= infos.size()) {
                // INVISIBLE rather than GONE keeps the empty cell's space, so the filled icons
                // stay in their columns.
                helper.getView(CELL_IDS[i]).setVisibility(View.INVISIBLE);
                continue;
            }
            CommLockInfo info = infos.get(i);
            // Set visible explicitly because a recycled holder may have had this cell hidden.
            helper.getView(CELL_IDS[i]).setVisibility(View.VISIBLE);
            helper.setImageDrawable(ICON_IDS[i], InstalledApps.INSTANCE.getAppIcon(mContext, info.getPackageName()));
            helper.setText(NAME_IDS[i], info.getAppName());
            // The lock mark is fully removed (GONE) for apps that are not locked.
            helper.getView(MARK_IDS[i]).setVisibility(info.isLocked() ? View.VISIBLE : View.GONE);
            helper.addOnClickListener(ICON_IDS[i]);
        }
    }
}
