/*
 * Plain stand-in for the Mintegral SDK's campaign store: lists of ads under a key, each kept for
 * an hour; flush drops the expired ones.
 */
package sdk.core.base.common.storage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CacheManager {

    public static final long TTL_MS = 60 * 60 * 1000L;
    private static final CacheManager INSTANCE = new CacheManager();

    private final Map<String, List<Object>> entries = new HashMap<>();
    private final Map<String, Long> savedAt = new HashMap<>();

    public static CacheManager getInstance(AppContext context) {
        return INSTANCE;
    }

    public synchronized void put(String key, List<?> ads) {
        entries.put(key, new ArrayList<Object>(ads));
        savedAt.put(key, System.currentTimeMillis());
    }

    public synchronized List<Object> get(String key) {
        return entries.get(key);
    }

    public synchronized void flush() {
        long now = System.currentTimeMillis();
        for (Iterator<Map.Entry<String, Long>> it = savedAt.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Long> entry = it.next();
            if (now - entry.getValue() > TTL_MS) {
                entries.remove(entry.getKey());
                it.remove();
            }
        }
    }
}
