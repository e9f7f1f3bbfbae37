/*
 * Plain stand-in for the Mintegral SDK's answer callback of a report request.
 */
package sdk.ads.core.common.net.request.impl;

public abstract class ReportCallback {

    public abstract void onSuccess(String successMessage);

    public abstract void onFailure(String errorMessage);
}
