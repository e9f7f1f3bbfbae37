/*
 * Answers Continue in the SSL warning by telling the SslErrorHandler to proceed, without touching
 * the dialog or the web view.
 */
package app.browser.search;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/**
 * Continue in the SSL warning: the page loads despite the certificate error.
 */
public class SslContinueListener implements DialogInterface.OnClickListener {

    private final BrowserSearchFragment fragment;
    private final SslErrorHandler handler;

    public SslContinueListener(BrowserSearchFragment fragment, SslErrorHandler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.proceed();
    }
}
