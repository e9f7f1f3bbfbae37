/*
 * Turns message codes into adapter actions on the thread of the supplied Looper. Codes 1 and 2
 * both start adapter.loadAds() and differ only in what they log. Code 3 reports success and code 4
 * reports failure to the adapter's load listener, each with the adapter's request code. Other
 * codes are ignored. Exceptions are printed instead of rethrown, so one bad message does not
 * escape handleMessage.
 */
package app.interstitial;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import sdk.ads.core.common.util.Log2;

/**
 * 插屏广告适配器handler
 */
public final class AdapterHandler extends Handler {


    public final InterstitialAdapter adapter;
    /**
     * The looper chosen here decides which thread runs loadAds and the load listener callbacks.
     */
    public AdapterHandler(InterstitialAdapter adapter, Looper looper) {
        super(looper);
        this.adapter = adapter;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 1: //id获取成功，开始load
                    Log2.logInfo("IntersAdapter", "handler id获取成功 开始load mTtcIds:" + InterstitialAdapter.getTtcIds(adapter)
                            + "  mExcludes:" + InterstitialAdapter.getExcludes(adapter));
                    adapter.loadAds();
                    break;
                case 2: //id获取超时，开始load
                    Log2.logInfo("IntersAdapter", "handler id获取超时 "
                            + " 开始load mTtcIds:" + InterstitialAdapter.getTtcIds(adapter)
                            + "  mExcludes:" + InterstitialAdapter.getExcludes(adapter));
                    adapter.loadAds();
                    break;
                case 3:   //数据load成功
                    // With no load listener set, the success message is dropped without any log.
                    if (InterstitialAdapter.getLoadListener(adapter) != null) {
                        Log2.logInfo("IntersAdapter", "handler 数据load成功");
                        InterstitialAdapter.getLoadListener(adapter).onLoadSucceeded(InterstitialAdapter.getRequestCode(adapter));
                    }
                    break;
                case 4:  //数据load失败
                    if (InterstitialAdapter.getLoadListener(adapter) != null) {
                        Log2.logInfo("IntersAdapter", "handler 数据load失败");
                        // The failure reaches the listener only when msg.obj is a String. A null
                        // or non-String obj produces no callback at all.
                        if (msg.obj != null && msg.obj instanceof String) {
                            String err = (String) msg.obj;
                            InterstitialAdapter.getLoadListener(adapter).onLoadFailed(InterstitialAdapter.getRequestCode(adapter), err);
                        }
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
