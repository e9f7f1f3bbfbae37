/*
 * Plain stand-in for the Mintegral SDK's ads manager of a shown interactive ad; a request made
 * for it loads more ads for that placement.
 */
package sdk.core.base.ads.manager;

public final class AdsManager {

    private final String placementId;

    public AdsManager(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
