/*
 * Plain stand-in for the Mintegral SDK's request parameters: the query string and the unit id.
 */
package sdk.ads.core.common.net.api;

public final class AdRequestParams {

    private final String query;
    private final String unitId;

    public AdRequestParams(String query, String unitId) {
        this.query = query;
        this.unitId = unitId;
    }

    public String getQuery() {
        return query;
    }

    public String getUnitId() {
        return unitId;
    }
}
