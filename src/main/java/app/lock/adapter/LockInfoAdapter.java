/*
 * List adapter that renders lock entries with the item_lock_info layout. It binds only each row's
 * app icon, fetched by package name through InstalledApps using the adapter's context. A row with
 * a null holder or item is left unbound.
 */
package app.lock.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.util.InstalledApps;

import applock.apps.privacy.secruity.cleaner.free.R;

import com.module.applockmodule.mvp.bean.CommLockInfo;

import java.util.List;

public class LockInfoAdapter extends BaseQuickAdapter<CommLockInfo, BaseViewHolder> {

    public LockInfoAdapter(@Nullable List<CommLockInfo> data) {
        super(R.layout.item_lock_info, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CommLockInfo item) {
        if (helper != null && item != null) {
            helper.setImageDrawable(R.id.img_app_icon, InstalledApps.INSTANCE.getAppIcon(this.mContext, item.getPackageName()));
        }
    }
}
