// Stand-in for the IAB Open Measurement SDK: a verification vendor's script and its parameters.
package com.iab.omid.library.displayio.adsession;

import java.net.URL;

/**
 * Built only through the factory, which throws on a missing vendor key, URL or parameters.
 */
public final class VerificationScriptResource {

    public final String vendorKey;
    public final URL url;
    public final String parameters;

    private VerificationScriptResource(String vendorKey, URL url, String parameters) {
        this.vendorKey = vendorKey;
        this.url = url;
        this.parameters = parameters;
    }

    public static VerificationScriptResource createVerificationScriptResourceWithParameters(String vendorKey, URL url, String parameters) {
        if (vendorKey == null || vendorKey.isEmpty() || url == null || parameters == null || parameters.isEmpty()) {
            throw new IllegalArgumentException("vendor key, url and parameters are required");
        }
        return new VerificationScriptResource(vendorKey, url, parameters);
    }
}
