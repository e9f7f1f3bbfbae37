/*
 * Plain stand-in for the Mintegral SDK's campaign-request parameters: the placement and how many
 * ads to ask for.
 */
package sdk.core.base.common.net.request;

public final class AdRequestParams {

    private final String placementId;
    private final int count;

    public AdRequestParams(String placementId, int count) {
        this.placementId = placementId;
        this.count = count;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getCount() {
        return count;
    }
}
