/*
 * Binds CommLockInfo rows into two layouts chosen by item type. App rows load the icon through
 * InstalledApps by package name, show the app name, and pick the locked or unlocked drawable from
 * isLocked. Lock state is read on every bind, so notifying a changed item refreshes its mark.
 */
package app.lock.core.ui.main.adapter;

import app.util.InstalledApps;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.applockmodule.R;
import com.module.applockmodule.mvp.bean.CommLockInfo;

import java.util.List;

/**
 * AppLockActivity's list: group titles and app rows with icon, label and lock state.
 */
public class AppLockAdapter extends BaseMultiItemQuickAdapter<CommLockInfo, BaseViewHolder> {

    public AppLockAdapter(List<CommLockInfo> data) {
        super(data);
        addItemType(CommLockInfo.TYPE_TITLE, R.layout.item_lock_title);
        addItemType(CommLockInfo.TYPE_APP, R.layout.item_lock_app);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommLockInfo item) {
        if (item.getItemType() == CommLockInfo.TYPE_TITLE) {
            helper.setText(R.id.text_title, item.getTitle());
            // Title rows return early, so the app fields below are only read for app rows.
            return;
        }
        helper.setImageDrawable(R.id.img_icon, InstalledApps.INSTANCE.getAppIcon(mContext, item.getPackageName()));
        helper.setText(R.id.text_name, item.getAppName());
        helper.setImageResource(R.id.img_lock, item.isLocked() ? R.drawable.applock_locked : R.drawable.applock_unlocked);
    }
}
