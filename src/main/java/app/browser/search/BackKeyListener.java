/*
 * Handles the back key on the browser page from the fragment's search panel and web view state.
 * Returning false hands the key on; returning true consumes both the down and up events, while the
 * action runs only on the up event.
 */
package app.browser.search;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back closes the search panel, else goes back a page. With neither, the key is left to the
 * activity, which closes the browser page.
 */
public class BackKeyListener implements View.OnKeyListener {

    private final BrowserSearchFragment fragment;

    public BackKeyListener(BrowserSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        boolean panel = fragment.searchLayout.isShow();
        // Nothing to close and no history: false lets the key reach the activity.
        if (!panel && !fragment.webView.canGoBack()) {
            return false;
        }
        // Both down and up return true, so the action runs once per press, on release.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (panel) {
                fragment.onCloseClick();
            } else {
                fragment.goBack();
            }
        }
        return true;
    }
}
