/*
 * Data for one row of CleaningAdapter, which reads only icon, title and size. A null icon shows
 * the generic file picture. The path, group and packageName fields are not shown in the row.
 */
package app.module.clean.core.model;

import android.graphics.drawable.Drawable;

/**
 * A selected junk item as the cleaning list shows it while it is cleaned, with its group index.
 */
public class CleanItem {
    public int group;
    public String title;
    public String path;
    public long size;
    public String packageName;
    public Drawable icon;

    public void setGroup(int group) {
        this.group = group;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
