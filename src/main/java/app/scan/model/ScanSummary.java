/*
 * Collects one scan result row: virus, trojan and adware counts, a total, a row type, the affected
 * apps and an AdController. The item list starts empty and only grows. totalCount has a setter but
 * no getter and is never derived from the other counts here.
 */
package app.scan.model;

import java.util.ArrayList;
import java.util.List;

import app.ads.core.api.AdController;

public class ScanSummary {
    public int virusCount;
    public int trojanCount;
    public int adwareCount;
    public int totalCount;
    /**
     * The result row this summary fills: 5 header, 1 threat apps, 3 privacy issue, 2 APK files.
     */
    public int type;
    public List<AppScanItem> items = new ArrayList<>();
    public AdController resultInfo;

    public int getVirusCount() {
        return virusCount;
    }

    public int getTrojanCount() {
        return trojanCount;
    }

    public int getAdwareCount() {
        return adwareCount;
    }

    public AdController getResultInfo() {
        return resultInfo;
    }

    public void setVirusCount(int virusCount) {
        this.virusCount = virusCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTrojanCount(int trojanCount) {
        this.trojanCount = trojanCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAdwareCount(int adwareCount) {
        this.adwareCount = adwareCount;
    }

    /**
     * Appends without removing duplicates, so calling it twice with the same list doubles the
     * entries. A null argument makes ArrayList.addAll throw.
     */
    public void addItems(List<AppScanItem> items) {
        this.items.addAll(items);
    }
}
