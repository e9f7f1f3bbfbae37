/*
 * Plain stand-in for the Mintegral SDK's requester of the report server.
 */
package sdk.ads.core.common.net.api;

import sdk.ads.core.common.net.AdFormat;
import sdk.ads.core.common.net.request.impl.ReportCallback;

public interface AdRequester {

    void init();

    void request(AdFormat format, AdRequestParams params, ReportCallback callback);
}
