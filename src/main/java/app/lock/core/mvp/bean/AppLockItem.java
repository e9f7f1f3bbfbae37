/*
 * Adds a row type and a title to LockInfoGroup, so BaseMultiItemQuickAdapter can choose a layout
 * per row via getItemType. New items default to TYPE_APPS, so title rows must set TYPE_TITLE
 * themselves.
 */
package app.lock.core.mvp.bean;

import app.lock.mvp.entity.LockInfoGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the first-run list: a group title (type 1) or a row of up to four app icons (type 2).
 */
public class AppLockItem extends LockInfoGroup implements MultiItemEntity {

    public static final int TYPE_TITLE = 1;
    public static final int TYPE_APPS = 2;

    private int itemType = TYPE_APPS;
    private String title;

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
