/*
 * Mutable record for one scanned app: package, names, version code, summary and three user-state
 * flags. Identity is the package name alone. Two items with the same package but different labels,
 * versions or flags are equal, and hashCode hashes the same single field so hash-based collections
 * stay consistent with equals.
 */
package app.scan.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public class AppScanItem {
    public String packageName;
    public String appName;
    public String label;
    public int versionCode;
    public String summary;
    public boolean selected;
    public boolean ignored;
    /**
     * Set once the user has come back from the uninstall dialog opened for this app.
     */
    public boolean processed;

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // An exact class match rather than instanceof, so an instance of a subclass never equals
        // an AppScanItem.
        if(AppScanItem.class != obj.getClass()){
            return false;
        }
        AppScanItem other = (AppScanItem) obj;
        // TextUtils.equals treats two null package names as equal, which matches hashCode
        // returning 0 for null.
        return TextUtils.equals(other.getPackageName(), this.packageName);
    }

    @Override public int hashCode() {
        return packageName == null ? 0 : packageName.hashCode();
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public boolean isIgnored() {
        return ignored;
    }

    public String getSummary() {
        return summary;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setIgnored(boolean ignored) {
        this.ignored = ignored;
    }

    public boolean isProcessed() {
        return processed;
    }

    public void setProcessed(boolean processed) {
        this.processed = processed;
    }
}
