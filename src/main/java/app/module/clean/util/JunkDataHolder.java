/*
 * Holds one process-wide list of junk groups in a single eagerly created instance. The setter
 * replaces the whole list reference, and the getter hands back that same list, which is null until
 * something stores one.
 */
package app.module.clean.util;

import com.module.clean.mvp.model.JunkType;

import java.util.ArrayList;

/**
 * Keeps the junk groups of the last finished scan for this process.
 */
public class JunkDataHolder {

    private static final JunkDataHolder INSTANCE = new JunkDataHolder();

    public ArrayList<JunkType> junkTypes;

    public static JunkDataHolder getInstance() {
        return INSTANCE;
    }

    public synchronized ArrayList<JunkType> getJunkTypes() {
        return junkTypes;
    }

    public synchronized void setJunkTypes(ArrayList<JunkType> junkTypes) {
        this.junkTypes = junkTypes;
    }
}
