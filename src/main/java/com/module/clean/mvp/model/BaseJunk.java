/*
 * Mutable holder that the scan fills and the clean run reads, with public fields, plain getters
 * and setters, and no checks. CleanService deletes an entry only when checked is true and path is
 * not null, and adds size to the total it reports. An entry that has only a packageName is
 * therefore neither deleted nor counted there.
 */
package com.module.clean.mvp.model;

import android.graphics.drawable.Drawable;

/**
 * One junk entry of a group: a file or folder (path), or a running app (packageName), with its
 * size in bytes and whether the user selected it for cleaning.
 */
public class BaseJunk {
    public String title;
    public String path;
    public long size;
    public String packageName;
    public Drawable icon;
    /**
     * Starts false, so an entry takes part in a clean only after it is switched on.
     */
    public boolean checked;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
