/*
 * Plain stand-in for the Mintegral report server's requester: a report (its query string) is
 * kept in the list of sent reports instead of going out, and the callback hears on the main
 * looper that it was taken; a request before init fails.
 */
package sdk.ads.core.common.net.request.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import sdk.ads.core.common.net.AdFormat;
import sdk.ads.core.common.net.api.AdRequestParams;
import sdk.ads.core.common.net.api.AdRequester;

public final class AdRequesterImpl implements AdRequester {

    private static final List<String> SENT = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    public AdRequesterImpl(Context context) {
    }

    public static synchronized List<String> getSentReports() {
        return new ArrayList<>(SENT);
    }

    public static synchronized void clearSentReports() {
        SENT.clear();
    }

    @Override
    public void init() {
        ready = true;
    }

    @Override
    public void request(AdFormat format, final AdRequestParams params, final ReportCallback callback) {
        final boolean taken = ready && params.getQuery() != null;
        if (taken) {
            synchronized (AdRequesterImpl.class) {
                SENT.add(params.getQuery());
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (taken) {
                    callback.onSuccess("report sent: " + params.getQuery());
                } else {
                    callback.onFailure("requester not ready");
                }
            }
        });
    }
}
