/*
 * Value object for one running app in the memory list, identified by its package name. The package
 * is fixed at construction, while label, description, icon, size and type are filled in
 * afterwards. Because equality and hash use only the package, changing those other fields keeps
 * sets and maps consistent.
 */
package com.module.clean.mvp.model;

import android.graphics.drawable.Drawable;

/**
 * A running app of the memory list: its package, label (name), the memory its processes hold in
 * bytes, and its type (1 an app of the user, 2 shown as plain memory junk, 3 a system app). Two
 * items are equal when their packages are.
 */
public class BoostItem {
    public final String packageName;
    public String name;
    public String description;
    public Drawable icon;
    public long memorySize;
    /**
     * Defaults to 1 until setType changes it.
     */
    public int type = 1;

    public BoostItem(String packageName) {
        // packageName must not be null, because equals and hashCode dereference it.
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public long getMemorySize() {
        return memorySize;
    }

    public void setMemorySize(long memorySize) {
        this.memorySize = memorySize;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        // Ignores name, size and type, so two scans of the same app compare equal and a set keeps
        // only one of them.
        return o instanceof BoostItem && packageName.equals(((BoostItem) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }
}
