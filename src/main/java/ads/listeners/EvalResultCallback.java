/*
 * Receives the result of a web view script evaluation, casts it to a string and passes it to a
 * handler that takes no action.
 */
package ads.listeners;

import android.webkit.ValueCallback;

public class EvalResultCallback implements ValueCallback
{
    public final MraidAd presenter;

    public EvalResultCallback(MraidAd presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceiveValue(Object value)
    {
        this.handleResult((String)value);
    }

    public void handleResult(String value) { }
}
