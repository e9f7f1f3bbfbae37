/*
 * Plain stand-in for a Mintegral campaign as its reports read it: type (1 or 2), campaign id and
 * the request ids of the two request kinds.
 */
package sdk.ads.core.common.entity;

public final class Campaign {

    private final int type;
    private final String campaignId;
    private final String ridPrimary;
    private final String ridSecondary;

    public Campaign(int type, String campaignId, String ridPrimary, String ridSecondary) {
        this.type = type;
        this.campaignId = campaignId;
        this.ridPrimary = ridPrimary;
        this.ridSecondary = ridSecondary;
    }

    public int getType() {
        return type;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getRidPrimary() {
        return ridPrimary;
    }

    public String getRidSecondary() {
        return ridSecondary;
    }
}
