package app.lock.adapter;

import androidx.annotation.Nullable;

import c.g.a.a.a.g_2;
import c.g.a.a.a.i_2;

import app.util.Placement;

import applock.apps.privacy.secruity.cleaner.free.R;

import com.module.applockmodule.mvp.bean.CommLockInfo;

import java.util.List;

/**
 * List adapter for lock entries. Each row binds only the app icon, looked up by package name.
 */
public class LockInfoAdapter extends g_2<CommLockInfo, i_2> {

    public LockInfoAdapter(@Nullable List<CommLockInfo> data) {
        super(2131492927, data);
    }

    @Override
    public void a(i_2 helper, CommLockInfo item) {
        // A row with a null helper or item is left unbound instead of throwing.
        if (helper != null && item != null) {
            helper.a(R.id.img_app_icon, Placement.Companion.getAppIcon(this.w, item.getPackageName()));
        }
    }
}
