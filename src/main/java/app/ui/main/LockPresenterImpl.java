/*
 * Reads every lock entry from LockManager and reports three things to the attached LockView: a
 * preview of up to three locked apps, the total number locked and a state code. attachView must
 * have run first, since loadLockedApps uses the presenter's context and view.
 */
package app.ui.main;

import android.content.Context;

import applock.data.manager.LockManager;
import applock.util.AppWhitelist;

import com.app.base.ui.mvp.BasePresenter;

import com.module.applockmodule.mvp.bean.CommLockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * locked apps
 */
public class LockPresenterImpl extends BasePresenter<LockView> implements LockPresenter {
    public List<CommLockInfo> lockedApps = new ArrayList<>();
    public LockManager lockManager;
    public int lockedCount;

    public void loadLockedApps() {
        lockedApps.clear();
        lockedCount = 0;
        lockManager = LockManager.getInstance(context);
        List<CommLockInfo> tempLockInfoList = lockManager.getAllLockInfos();
        // Only the first three locked entries go into the preview list, while lockedCount counts
        // them all; with five locked apps, the view gets three items and a count of 5.
        for (int i = 0; i < tempLockInfoList.size(); i++) {
            if (tempLockInfoList.get(i).isLocked()) {
                lockedCount++;
                if (lockedApps.size() < 3) {
                    lockedApps.add(tempLockInfoList.get(i));
                }
            }
        }
        if (lockedCount == 0) {
            view.setLockState(0);
        } else {
            final List<CommLockInfo> allowedApps = new ArrayList<>();
            for (CommLockInfo appInfo : tempLockInfoList) {
                if (AppWhitelist.instance.getAllowedPackages().contains(appInfo.getPackageName())) {
                    allowedApps.add(appInfo);
                }
            }
            // check whether all whitelisted apps are locked
            boolean allAllowedLocked = true;
            for (CommLockInfo info : allowedApps) {
                if (!info.isLocked()) {
                    allAllowedLocked = false;
                    break;
                }
            }
            // State 3 is sent when every whitelisted entry in the list is locked. It is also sent
            // when no entry is whitelisted, because the flag starts true. Otherwise 1 is sent.
            if (allAllowedLocked) {
                view.setLockState(3);
            } else {
                view.setLockState(1);
            }
        }
        view.showLockedApps(lockedApps);
        view.setLockedCount(lockedCount);
    }

    @Override
    public void attachView(Context context, LockView view) {
        super.attachView(context, view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }
}
