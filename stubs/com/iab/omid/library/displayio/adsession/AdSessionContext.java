// Stand-in for the IAB Open Measurement SDK: what a session measures, an HTML web view or a native
// view with verification scripts.
package com.iab.omid.library.displayio.adsession;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public final class AdSessionContext {

    public final Partner partner;
    public final WebView webView;
    public final List<VerificationScriptResource> resources;

    private AdSessionContext(Partner partner, WebView webView, List<VerificationScriptResource> resources) {
        if (partner == null) {
            throw new IllegalArgumentException("a partner is required");
        }
        this.partner = partner;
        this.webView = webView;
        this.resources = resources;
    }

    public static AdSessionContext createHtmlAdSessionContext(Partner partner, WebView webView, String customReferenceData) {
        if (webView == null) {
            throw new IllegalArgumentException("a web view is required");
        }
        return new AdSessionContext(partner, webView, new ArrayList<VerificationScriptResource>());
    }

    public static AdSessionContext createNativeAdSessionContext(Partner partner, String omidJsScriptContent,
                                                                List<VerificationScriptResource> resources,
                                                                String customReferenceData) {
        if (omidJsScriptContent == null || resources == null) {
            throw new IllegalArgumentException("the service script and the resources are required");
        }
        // Both factories drop customReferenceData in this stub, and this one also drops the
        // service script, whereas the real context keeps them for the session.
        return new AdSessionContext(partner, null, new ArrayList<>(resources));
    }
}
