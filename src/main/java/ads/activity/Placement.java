package ads.activity;

import com.brandio.ads.exceptions.DioSdkException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import ad.render.AdUnit;

/**
 * A placement of the app, as the server's placements list describes it. It keeps its ad requests
 * by request id (the AdProvider's tag) until their ad is finished.
 */
public class Placement {
    public final String id;
    public JSONObject config = new JSONObject();
    public final Map<String, Entry> entries = new HashMap<>();

    public Placement(String id) {
        this.id = id;
    }

    public void parse(JSONObject config) {
        this.config = config;
    }

    /**
     * A new request for this placement; its ad is found by the request's tag afterwards.
     */
    public AdProvider newAdRequest() {
        AdProvider request = new AdProvider(id);
        entries.put(request.getTag(), new Entry(request));
        return request;
    }

    public Entry getEntry(String requestId) throws DioSdkException {
        Entry entry = entries.get(requestId);
        if (entry == null) {
            throw new DioSdkException("No ad request " + requestId + " in placement " + id);
        }
        return entry;
    }

    public AdUnit getAdUnit(String requestId) throws DioSdkException {
        AdUnit ad = getEntry(requestId).getRequest().getAd();
        if (ad == null) {
            throw new DioSdkException("No ad loaded for request " + requestId + " in placement " + id);
        }
        return ad;
    }

    public void removeAdUnit(String requestId) {
        entries.remove(requestId);
    }

    public static class Entry {
        public final AdProvider request;

        public Entry(AdProvider request) {
            this.request = request;
        }

        public AdProvider getRequest() {
            return request;
        }
    }
}
