/*
 * A mutable bean that also serves as a list row. getItemType() tells the multi-type adapter
 * whether to draw an app or a title, and only the fields of that kind are filled.
 */
package com.module.applockmodule.mvp.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One app of the lock list, as the lock database keeps it: package, label and whether it is
 * locked. In AppLockActivity's list the same type also carries the group title rows.
 */
public class CommLockInfo implements MultiItemEntity {

    /** Item type of a group title row. */
    public static final int TYPE_TITLE = 1;
    /** Item type of an app row. */
    public static final int TYPE_APP = 2;

    private String packageName;
    private String appName;
    private boolean locked;
    /**
     * Defaults to an app row, so both constructors build app rows; a title row needs
     * setItemType(TYPE_TITLE) and setTitle().
     */
    private int itemType = TYPE_APP;
    /**
     * Null on app rows. packageName and appName stay null on title rows built with the no-argument
     * constructor.
     */
    private String title;

    public CommLockInfo() {
    }

    public CommLockInfo(String packageName, String appName, boolean locked) {
        this.packageName = packageName;
        this.appName = appName;
        this.locked = locked;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
