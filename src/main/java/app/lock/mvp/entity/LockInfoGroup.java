/*
 * Holds the list of apps that one row shows. The list starts empty rather than null, and
 * setLockInfos keeps the given list itself instead of copying it.
 */
package app.lock.mvp.entity;

import com.module.applockmodule.mvp.bean.CommLockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps of one row of the first-run list, at most four, in the order of their icons.
 */
public class LockInfoGroup {

    private List<CommLockInfo> lockInfos = new ArrayList<>();

    public List<CommLockInfo> getLockInfos() {
        return lockInfos;
    }

    public void setLockInfos(List<CommLockInfo> lockInfos) {
        this.lockInfos = lockInfos;
    }
}
