/*
 * Plain stand-in for the Mintegral SDK's campaign store of the interstitial and interactive
 * adapters: lists of campaigns under a unit id, each kept for an hour; flush drops the expired ones.
 */
package sdk.ads.core.common.cache;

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

    public synchronized void put(String unitId, List<?> campaigns) {
        entries.put(unitId, new ArrayList<Object>(campaigns));
        savedAt.put(unitId, System.currentTimeMillis());
    }

    public synchronized List<Object> get(String unitId) {
        return entries.get(unitId);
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
