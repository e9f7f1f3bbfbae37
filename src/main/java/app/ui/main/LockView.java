/*
 * Callbacks that LockPresenterImpl uses to push the locked-app preview, the locked count and a
 * numeric state.
 */
package app.ui.main;

import com.app.base.ui.mvp.contract.IView;

import com.module.applockmodule.mvp.bean.CommLockInfo;

import java.util.List;

public interface LockView extends IView {
    void showLockedApps(List<CommLockInfo> lockedApps);

    void setLockedCount(int lockedCount);

    void setLockState(int state);
}
