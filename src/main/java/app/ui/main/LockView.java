package app.ui.main;

import app.mvp.base.BaseView2;

import com.module.applockmodule.mvp.bean.CommLockInfo;

import java.util.List;

public interface LockView extends BaseView2 {
    void showLockedApps(List<CommLockInfo> lockedApps);

    void setLockedCount(int lockedCount);

    void setLockState(int state);
}
