/*
 * Callback for the ad-info reports sent by ReportUtils.reportAdInfo. Both the success and the
 * failure response text are only logged at error level under the ReportUtils tag.
 */
package app.report;

import sdk.ads.core.common.net.request.impl.ReportCallback;
import sdk.ads.core.common.util.Log2;

/**
 * 上报埋点信息处理类
 */
public final class ReportInfoCallback extends ReportCallback {
    public ReportInfoCallback() {
        super();
    }

    @Override
    public final void onSuccess(String successMessage) {
        Log2.logError(ReportUtils.getTag(), successMessage);
    }

    @Override
    public final void onFailure(String errorMessage) {
        Log2.logError(ReportUtils.getTag(), errorMessage);
    }
}
