/*
 * Reads and writes the block list, its on/off switch and the blocked-notification count as
 * PrefsHelper values; the list goes through Gson as JSON.
 */
package notify.repository;

import android.content.Context;
import android.text.TextUtils;

import app.util.PrefsHelper;
import com.google.gson.Gson;
import notify.model.AppList;

/**
 * The block list: apps whose notifications are removed without being kept, with its switch and
 * the number removed. Stored in PrefsHelper beside the message store.
 */
public class NotifyBlockList {

    public final Context context;
    public final PrefsHelper prefs;
    public final Gson gson = new Gson();

    public NotifyBlockList(Context context) {
        this.context = context;
        this.prefs = PrefsHelper.getInstance(context);
    }

    public AppList getAppList() {
        String appList = prefs.getString("NOTIFY_BLOCK_APP", "");
        // An unset key reads as the empty string and yields a new empty AppList; a change to the
        // returned list lasts only once passed back to saveAppList.
        return TextUtils.isEmpty(appList) ? new AppList() : gson.fromJson(appList, AppList.class);
    }

    public void saveAppList(AppList appList) {
        prefs.putString("NOTIFY_BLOCK_APP", gson.toJson(appList));
    }

    public boolean isEnabled() {
        return prefs.getBoolean("NOTIFY_BLOCK_START", false);
    }

    public void setEnabled(boolean enabled) {
        prefs.putBoolean("NOTIFY_BLOCK_START", enabled);
    }

    public int getBlockedCount() {
        // Zero until the first blocked notification.
        return prefs.getInt("NOTIFY_BLOCK_NUM", 0);
    }

    public void setBlockedCount(int count) {
        prefs.putInt("NOTIFY_BLOCK_NUM", count);
    }
}
