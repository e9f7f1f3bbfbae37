/*
 * Row type for the installed-app table that InstallDataDao reads and writes: one entry per
 * package, with its label, the path of its saved icon and a selected flag. The all-fields
 * constructor fills every column at once. The empty one keeps the defaults, which are empty
 * strings for package name and label and false for selected.
 */
package app.data.model;

public class AppInfo {
    public Long id;
    //包名
    public String packageName = "";
    //app label
    public String label = "";
    public boolean selected = false;
    //icon path
    public String iconPath;

    public void setId(Long id) {
        this.id = id;
    }

    public String getIconPath() {
        return iconPath;
    }

    public Long getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLabel() {
        return label;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public AppInfo(Long id, String packageName, String label, boolean selected,
            String iconPath) {
        this.id = id;
        this.packageName = packageName;
        this.label = label;
        this.selected = selected;
        this.iconPath = iconPath;
    }

    public AppInfo() {
    }

}
