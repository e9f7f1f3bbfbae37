/*
 * Wraps a list of package names so it can be stored as JSON.
 */
package notify.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A stored list of package names (the notify whitelist, the block list).
 */
public class AppList {

    private List<String> packages = new ArrayList<>();

    public List<String> getPackages() {
        // Null becomes an empty list on first read, so callers may edit the result without
        // checking.
        if (packages == null) {
            packages = new ArrayList<>();
        }
        return packages;
    }

    public void setPackages(List<String> packages) {
        this.packages = packages;
    }
}
