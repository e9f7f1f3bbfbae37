/*
 * Plain stand-in for the SDK's repeat check of checked reports: check is true when the same
 * report was already recorded under the tag.
 */
package app.report.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class ReportChecker {

    private static final Map<String, Set<String>> RECORDED = new HashMap<>();

    private ReportChecker() {
    }

    public static synchronized boolean check(JSONObject object, String tag) {
        Set<String> sent = RECORDED.get(tag);
        return sent != null && sent.contains(object.toString());
    }

    public static synchronized void record(String tag, JSONObject object) {
        Set<String> sent = RECORDED.get(tag);
        if (sent == null) {
            sent = new HashSet<>();
            RECORDED.put(tag, sent);
        }
        sent.add(object.toString());
    }
}
