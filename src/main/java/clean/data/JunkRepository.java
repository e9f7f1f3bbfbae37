/*
 * A process-wide single access point to the junk groups kept in JunkDataHolder, so the clean
 * screen can reuse the last scan's groups.
 */
package clean.data;

import app.module.clean.util.JunkDataHolder;

import com.module.clean.mvp.model.JunkType;

import java.util.ArrayList;

/**
 * The results of the last junk scan of this process, which the clean screen shows again instead
 * of scanning.
 */
public class JunkRepository {

    private static final JunkRepository INSTANCE = new JunkRepository();

    public static JunkRepository getInstance() {
        return INSTANCE;
    }

    /**
     * The saved groups, or null when there are none. With take set they are given out once.
     */
    public ArrayList<JunkType> loadJunkTypes(boolean take) {
        JunkDataHolder holder = JunkDataHolder.getInstance();
        ArrayList<JunkType> types = holder.getJunkTypes();
        if (take) {
            // With take set, the holder is set to null after the read, so the groups are handed
            // out only once.
            holder.setJunkTypes(null);
        }
        return types;
    }
}
