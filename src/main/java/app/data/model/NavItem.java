/*
 * Holds the id, icon resource and display name of a navigation entry; getViewType always reports
 * 1, so every item shares one view type.
 */
package app.data.model;

import androidx.annotation.NonNull;

public class NavItem {
    public int id;
    public int iconRes;
    public String name;

    public NavItem(@NonNull int id, @NonNull int iconRes, @NonNull String name) {
        this.id = id;
        this.iconRes = iconRes;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getViewType() {
        return 1;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }
}
