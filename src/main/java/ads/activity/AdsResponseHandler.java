/*
 * Turns the JSON answer to an ad request into an AdQueue on the owning AdProvider. onResponse
 * reads the "ads" array and builds an AdUnit from each entry's "ad" object and optional
 * "offering". It stamps each unit with the placement id and the provider tag, and skips entries
 * that throw or yield null. If no unit survives, the array is missing or the request fails, the
 * provider's listener gets onFailedToLoad. Otherwise the queue is stored on the provider and
 * passed to onLoaded, still unloaded; the listener starts it.
 */
package ads.activity;

import java.util.LinkedList;

import ads.activity.listener.JsonListener;
import ad.render.AdUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsResponseHandler implements JsonListener {
    public final AdProvider owner;

    public AdsResponseHandler(AdProvider owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject obj) {
        try {
            JSONArray ads = obj.getJSONArray("ads");
            LinkedList<AdUnit> parsedAds = new LinkedList<>();

            for (int i = 0; i < ads.length(); i++) {
                try {
                    // A non-object entry throws ClassCastException here, which the catch below
                    // turns into a skipped entry.
                    JSONObject response = (JSONObject) ads.get(i);

                    // getJSONObject("ad") throws when the key is missing, while optJSONObject
                    // gives null for a missing or non-object "offering".
                    AdUnit ad = AdUnit.create(
                            AdProvider.tagOf(owner),
                            response.getJSONObject("ad"),
                            response.optJSONObject("offering")
                    );

                    if (ad != null) {
                        ad.setPlacementId(AdProvider.placementIdOf(owner));
                        ad.setRequestId(AdProvider.tagOf(owner));
                        // Kept in response order, so the queue tries ads in the order the server
                        // listed them.
                        parsedAds.add(ad);
                    }

                } catch (Exception unitException) {
                    // One bad entry drops only itself: three entries with the middle one lacking
                    // "ad" give a queue of two.
                    unitException.printStackTrace();
                }
            }
            if (parsedAds.size() == 0) {
                if (AdProvider.listenerOf(owner) != null) AdProvider.listenerOf(owner).onFailedToLoad();
            } else {
                AdProvider.assignAdQueue(owner, new AdQueue(parsedAds));
                if (AdProvider.listenerOf(owner) != null)
                    AdProvider.listenerOf(owner).onLoaded(AdProvider.adQueueOf(owner));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A response without an "ads" list has no ad either.
            if (AdProvider.listenerOf(owner) != null) AdProvider.listenerOf(owner).onFailedToLoad();
        }
    }

    @Override
    public void onError(String errorMessage, String response) {
        // Transport errors reach the listener the same way as an answer with no usable ad.
        if (AdProvider.listenerOf(owner) != null) AdProvider.listenerOf(owner).onFailedToLoad();
    }
}
