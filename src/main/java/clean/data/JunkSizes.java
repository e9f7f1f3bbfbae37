/*
 * Adds up the memory sizes of a list of running apps. An empty list gives 0 and a null list
 * throws.
 */
package clean.data;

import com.module.clean.mvp.model.BoostItem;

import java.util.List;

public class JunkSizes {

    /**
     * The memory the apps hold together, in bytes.
     */
    public static long calculate(List<BoostItem> items) {
        long size = 0;
        for (BoostItem item : items) {
            size += item.getMemorySize();
        }
        return size;
    }
}
