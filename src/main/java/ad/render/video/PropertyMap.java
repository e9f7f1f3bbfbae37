/*
 * Option store with separate string-keyed maps for strings, ints and flags; AdCloseOverlay reads
 * its layout and timing settings from it.
 */
package ad.render.video;

import java.util.HashMap;

public class PropertyMap {
    public HashMap<String, String> strings = new HashMap<>();
    public HashMap<String, Integer> ints = new HashMap<>();
    public HashMap<String, Boolean> flags = new HashMap<>();

    public void setFlag(String k, Boolean v) {
        flags.put(k, v);
    }

    public boolean hasInt(String k) {
        return ints.containsKey(k);
    }

    public boolean isFlag(String k) {
        // Absent keys read as false.
        return flags.containsKey(k) && flags.get(k);
    }

    public void setInt(String k, int v) {
        ints.put(k, v);
    }

    /**
     * Check hasInt first: a missing key unboxes null and throws NullPointerException.
     */
    public int getInt(String k) {
        return ints.get(k);
    }
}
