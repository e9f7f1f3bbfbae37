/*
 * Plain stand-in for the Mintegral SDK's campaign requester.
 */
package sdk.core.base.common.net.request;

import sdk.core.base.common.net.AdFormat;
import sdk.core.base.common.net.request.callback.AdRequestCallback;

public interface AdRequester {

    void request(AdFormat format, AdRequestParams params, AdRequestCallback callback);
}
