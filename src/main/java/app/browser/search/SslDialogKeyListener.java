/*
 * Makes Back on the SSL warning dismiss the dialog and refuse the load, reusing
 * SslCancelListener.cancel.
 */
package app.browser.search;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

/**
 * Back in the SSL warning cancels, as its Cancel button does.
 */
public class SslDialogKeyListener implements DialogInterface.OnKeyListener {

    private final BrowserSearchFragment fragment;
    private final SslErrorHandler handler;
    private final WebView webView;

    public SslDialogKeyListener(BrowserSearchFragment fragment, SslErrorHandler handler, WebView webView) {
        this.fragment = fragment;
        this.handler = handler;
        this.webView = webView;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            // Other keys return false, so the dialog handles them as usual.
            return false;
        }
        // The down event is consumed too, so the dismiss and cancel run once per press, on
        // release.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            SslCancelListener.cancel(handler, webView);
        }
        return true;
    }
}
