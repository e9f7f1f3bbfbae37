/*
 * Binds each AppInfo to one row of the managed-app list. Each bind looks up the app's icon by
 * package name and sets the name. The row's switch is checked when the app is not blocked. Taps on
 * the switch are not handled here. They go out as child clicks to the listener that
 * NotifyManagerFragment installs.
 */
package app.module.notify.ui.setting;

import androidx.appcompat.widget.SwitchCompat;

import app.util.InstalledApps;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.notifymodule.R;

import notify.model.AppInfo;

import java.util.List;

/**
 * Rows of the managed apps: icon, name and a switch that is on when the app's notifications are
 * cleaned (the app is not on the whitelist).
 */
public class NotifyAppAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    public NotifyAppAdapter(List<AppInfo> data) {
        super(R.layout.notify_app_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppInfo item) {
        // The icon is fetched again every time the row is bound, using the package name.
        helper.setImageDrawable(R.id.notify_app_icon, InstalledApps.INSTANCE.getAppIcon(mContext, item.getPackageName()));
        helper.setText(R.id.notify_app_name, item.getAppName());
        SwitchCompat appSwitch = helper.getView(R.id.notify_app_switch);
        // The check state is inverted, so readers must negate isChecked to get the blocked state.
        appSwitch.setChecked(!item.isBlocked());
        // Registering the switch as a child-click view routes its taps to the adapter's
        // OnItemChildClickListener.
        helper.addOnClickListener(R.id.notify_app_switch);
    }
}
