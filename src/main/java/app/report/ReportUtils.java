/*
 * Builds key=value query strings that describe ad events and sends them through a newly created
 * and initialised AdRequesterImpl. reportAdInfo sends key 2000048 with the network type, a unit id
 * taken from its type argument and campaign fields. reportAdFailure sends key 2000047 with the
 * unit id, campaign fields and a reason. Each call makes its own requester. Exceptions and
 * throwables are caught and printed, so neither method throws to its caller.
 */
package app.report;

import android.content.Context;
import android.text.TextUtils;

import sdk.ads.core.common.net.AdFormat;
import sdk.ads.core.common.net.request.InterstitialPlacement;
import sdk.ads.core.common.net.request.impl.AdRequesterImpl;
import sdk.ads.core.common.net.api.AdRequestParams;
import sdk.ads.core.common.net.api.AdRequester;
import sdk.ads.core.common.entity.Campaign;
import sdk.ads.core.common.util.Log2;
import sdk.ads.core.common.util.NetworkUtils;

/**
 * <p>应用内埋点工具类
 */
public final class ReportUtils {
    /**
     * The field is public and not final, so the tag used by both report callbacks can be
     * reassigned at runtime.
     */
    public static String TAG = "ReportUtils";

    public static String getTag() {
        return TAG;
    }

    /** ---- 上报广告信息 ---*/
    public static void reportAdInfo(Context context, Campaign campaign, String type) {
        try {
            // A null context or an empty type ends the call with nothing sent. A null campaign
            // only leaves out the cid and rid_n fields.
            if (context != null && !TextUtils.isEmpty(type)) {
                StringBuffer buffer = new StringBuffer();
                buffer.append("key=2000048&");
                if (campaign != null) {
                    if (campaign.getType() == 1) {
                        buffer.append("cid=" + campaign.getCampaignId() + "&");
                    }
                }
                buffer.append("network_type=" + NetworkUtils.getNetworkType(context) + "&");
                buffer.append("unit_id=" + type + "&");

                // Type 1 uses getRidPrimary, and any other type uses getRidSecondary. For a type 1
                // campaign the string reads
                // key=2000048&cid=<id>&network_type=<n>&unit_id=<type>&rid_n=<rid>.
                if (campaign != null) {
                    if (campaign.getType() == 1) {
                        buffer.append("rid_n=" + campaign.getRidPrimary());
                    } else {
                        buffer.append("rid_n=" + campaign.getRidSecondary());
                    }
                }
                String url = buffer.toString();
                // The url always begins with the key field, so this check passes whenever the
                // outer check did.
                if (context != null && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(type)) {
                    try {
                        AdRequester requester = new AdRequesterImpl(context);
                        requester.init();
                        // This variant passes type to createRequestParams, and reportAdFailure
                        // does not.
                        AdRequestParams params = InterstitialPlacement
                                .createRequestParams(url, context, type);
                        requester.request(AdFormat.DEFAULT,params,new ReportInfoCallback());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log2.logError(TAG,e.getMessage());
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** ---- 上报失败原因 --*/
    public static void reportAdFailure(Context context,String reason,String unitId,Campaign campaign){
        try {
            // Nothing is sent without a context, a non-empty unit id and a non-empty reason.
            if (context != null && !TextUtils.isEmpty(unitId) && !TextUtils.isEmpty(reason)){
                StringBuffer buffer = new StringBuffer();
                buffer.append("key=2000047&");
                buffer.append("network_type=" + NetworkUtils.getNetworkType(context) + "&");
                buffer.append("unit_id=" + unitId + "&");

                if (campaign != null){
                    // A campaign type other than 1 or 2 adds no rid_n, but cid is still appended
                    // for any non-null campaign.
                    if (campaign.getType() == 1){
                        buffer.append("rid_n="+campaign.getRidPrimary()+"&");
                    }else if (campaign.getType() == 2){
                        buffer.append("rid_n="+campaign.getRidSecondary()+"&");
                    }
                    String cid = campaign.getCampaignId();
                    buffer.append("cid="+cid+"&");
                }
                // reason is always the last field, which is why every earlier field ends with an
                // ampersand.
                buffer.append("reason="+reason);
                String url = buffer.toString();

                if (context != null && !TextUtils.isEmpty(url)){
                    try {
                        AdRequester requester = new AdRequesterImpl(context);
                        requester.init();
                        AdRequestParams params = InterstitialPlacement
                                .createRequestParams(url,context);
                        requester.request(AdFormat.DEFAULT,params,new ReportErrorCallback());
                    }catch (Exception e){
                        e.printStackTrace();
                        Log2.logError(TAG,e.getMessage());
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
