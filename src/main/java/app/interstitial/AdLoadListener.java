/*
 * Receives the outcome of an ad request and forwards it to static helpers on InterstitialAdapter.
 * On success the result goes to handleSuccess. If that throws, or the request itself fails, the
 * adapter gets a failure message and is then released, so both failure paths end in release.
 */
package app.interstitial;

import sdk.lib.core.common.entity.AdResult;
import sdk.ads.core.common.util.Log2;

import app.ad.response.AdLoadCallback;

/**
 * 广告请求结果回调
 */
public final class AdLoadListener extends AdLoadCallback {
    public final InterstitialAdapter adapter;
    public AdLoadListener(InterstitialAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void showSuccess(AdResult results) {
        try {
            Log2.logInfo("IntersAdapter", "onLoadCompaginSuccess 数据刚请求回来");
            InterstitialAdapter.handleSuccess(adapter,results);
        } catch (Exception e) {
            e.printStackTrace();
            Log2.logInfo("IntersAdapter", "onLoadCompaginSuccess 数据刚请求失败");
            // An exception from handleSuccess becomes a generic failure message, so a result that
            // cannot be processed is reported like a failed request.
            InterstitialAdapter.handleFailure(adapter,"can't show because unknow error");
            InterstitialAdapter.release(adapter);
        }

    }

    @Override
    public final void showFailure(int errorCode, String msg) {
        Log2.logError("IntersAdapter", msg);
        Log2.logInfo("IntersAdapter", "onLoadCompaginFailed load失败 errorCode:" + errorCode + " msg:" + msg);
        InterstitialAdapter.handleFailure(adapter,msg);
        InterstitialAdapter.release(adapter);
    }
}
