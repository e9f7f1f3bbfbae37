/*
 * Static hand-over of running apps and their summed memory from one screen to the next clean
 * screen, shared across the whole process.
 */
package clean.cache;

import com.module.clean.mvp.model.BoostItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Running apps handed to the next clean screen in place of its own memory scan, and the memory
 * they hold in bytes. The clean screen uses them once.
 */
public class BoostCache {
    public static List<BoostItem> items = new ArrayList<>();
    /**
     * Starts at 0 until a screen stores a total.
     */
    public static long pendingSize;
}
