/*
 * Plain stand-in for the Mintegral SDK's campaign-request callback: the request answers
 * onResponse with the server's JSON or onError with a transport error code.
 */
package sdk.lib.core.common.net.http.callback;

public abstract class AdRequestCallback {

    private long responseTime;
    private int itemCount;

    public abstract void onResponse(Object response);

    public abstract void onError(int errorCode);

    public void recordTime(long time) {
        this.responseTime = time;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public void onItemsReceived(int count) {
        this.itemCount = count;
    }

    public int getItemCount() {
        return itemCount;
    }
}
