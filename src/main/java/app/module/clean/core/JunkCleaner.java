/*
 * The contract between the clean screen and its engine. A running-app scan is started and stopped,
 * the chosen apps are handed back through setBoostItems, clean releases them, and the size methods
 * sum byte counts for display, storage and logging. release ends a session by stopping any scan
 * and, on request, forgetting the chosen apps.
 */
package app.module.clean.core;

import clean.data.BoostLoader;

import com.module.clean.mvp.model.BaseJunk;
import com.module.clean.mvp.model.BoostItem;
import com.module.clean.mvp.model.JunkType;

import java.util.List;

/**
 * The clean screen's engine: the running-apps (memory) scan, releasing the apps, and the sizes of
 * the junk lists.
 */
public interface JunkCleaner {

    /**
     * False while an earlier clean is still deleting files.
     */
    boolean needScan();

    /**
     * Lists the running apps on a worker thread; the callback gets the list on the main thread, and
     * the memory of each app as it is found when withProgress is set.
     */
    void startScan(boolean withProgress, BoostLoader.Callback callback);

    boolean isStopped();

    void stopScan();

    void setBoostItems(List<BoostItem> items);

    /**
     * Releases the memory of the apps given by setBoostItems.
     */
    void clean();

    /**
     * Run when every item was selected and cleaned: the saved scan results are dropped.
     */
    void cleanAll();

    /**
     * Sums every item whether it is checked or not, unlike getSelectedSize.
     */
    long calculateSize(List<BaseJunk> junks);

    /**
     * The bytes of the checked items of all groups.
     */
    long getSelectedSize(List<JunkType> types);

    /**
     * The memory the running apps hold, in bytes.
     */
    void setTotalSize(long size);

    void saveCleanedSize(long size);

    void reportCleanedSize(long size);

    /**
     * Stops the scan; with clearItems set, it also forgets the apps given to setBoostItems.
     */
    void release(boolean clearItems);
}
