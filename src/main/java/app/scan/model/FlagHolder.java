/*
 * Mutable holder for one boolean flag, false until set.
 */
package app.scan.model;

public class FlagHolder {
    public boolean enabled;

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
