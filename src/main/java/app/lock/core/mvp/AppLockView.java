package app.lock.core.mvp;

import com.app.base.ui.mvp.contract.IView;

import com.module.applockmodule.mvp.bean.CommLockInfo;

import java.util.List;

/**
 * A screen that lists the apps of the lock database.
 */
public interface AppLockView extends IView {

    /** All apps, after loadLockInfos. */
    void showLockInfos(List<CommLockInfo> lockInfos);

    /** The apps that match a search, after searchLockInfos. */
    void showSearchResults(List<CommLockInfo> lockInfos);
}
