package app.data.model;

import androidx.annotation.NonNull;

public class NavItem {
    public int iconRes;
    public int titleRes;
    public String name;

    public NavItem(@NonNull int iconRes, @NonNull int titleRes, @NonNull String name) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.name = name;
    }

    /**
     * The Tools tab passes (id, icon, label): the first argument is the item's id.
     */
    public int getId() {
        return iconRes;
    }

    public int getViewType() {
        return 1;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }
}
