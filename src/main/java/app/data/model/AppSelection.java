/*
 * Plain holder pairing a label with a selected flag; both fields are public, and the accessors
 * only read or write them.
 */
package app.data.model;

/**
 * 应用程序选择
 */
public class AppSelection {
    public boolean selected;
    public String label;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
