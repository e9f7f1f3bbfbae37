/*
 * Holds one app's package name, label and blocked flag; only the flag can change after building.
 */
package notify.model;

/**
 * An installed app in the notify settings list; blocked when its package is on the stored list.
 */
public class AppInfo {

    private String packageName;
    private String appName;
    private boolean blocked;

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    /**
     * Fills one AppInfo, and build returns that same instance, so setters called after build
     * change the built object and a second build gives the same object again.
     */
    public static class Builder {
        private final AppInfo info = new AppInfo();

        public Builder setPackageName(String packageName) {
            info.packageName = packageName;
            return this;
        }

        public Builder setAppName(String appName) {
            info.appName = appName;
            return this;
        }

        public Builder setBlocked(boolean blocked) {
            info.blocked = blocked;
            return this;
        }

        public AppInfo build() {
            return info;
        }
    }
}
