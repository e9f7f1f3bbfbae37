/*
 * A static helper that removes duplicates from a list of running apps and orders it for display.
 */
package app.module.clean.util;

import com.module.clean.mvp.model.BoostItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BoostItemUtils {

    /**
     * The items to show: each package once, the largest memory first.
     */
    public static List<BoostItem> filterItems(List<BoostItem> items) {
        List<BoostItem> result = new ArrayList<>();
        for (BoostItem item : items) {
            // Duplicates are detected with BoostItem.equals, and the first occurrence in input
            // order is kept.
            if (!result.contains(item)) {
                result.add(item);
            }
        }
        // Comparing b before a sorts from largest to smallest, so 200, 50, 120 become 200, 120,
        // 50. Collections.sort is stable, so equal sizes keep their input order.
        Collections.sort(result, (a, b) -> Long.compare(b.getMemorySize(), a.getMemorySize()));
        return result;
    }
}
