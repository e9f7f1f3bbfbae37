/*
 * Callback for the failure-reason reports sent by ReportUtils.reportAdFailure. Both the success
 * and the failure response text are only logged at error level under the ReportUtils tag.
 */
package app.report;

import sdk.ads.core.common.net.request.impl.ReportCallback;
import sdk.ads.core.common.util.Log2;

/**
 * 上报失败原因处理类
 */
public final class ReportErrorCallback extends ReportCallback {
    public ReportErrorCallback() {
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
