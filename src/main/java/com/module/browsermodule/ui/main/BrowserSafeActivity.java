/*
 * Builds the safe browser's home around one SearchLayout and a BrowseRepository. At creation it
 * may wipe an old browsing session, and it notes from the intent whether later pages must ask for
 * the password. Each entry in the search box is turned into a URL by the repository and opened in
 * BrowseSearchActivity, together with its bookmark state and that password flag.
 */
package com.module.browsermodule.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import app.browser.data.BrowseRepository;
import app.browser.model.SearchContent;
import app.util.TimeUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briveto.base.ui.base.BaseActivity;
import com.module.browsermodule.R;
import com.module.browsermodule.ui.main.widget.SearchLayout;
import com.module.browsermodule.ui.search.BrowseSearchActivity;

/**
 * The safe browser's home: the search box. Words go to the chosen search engine, an address opens
 * as typed, both in BrowseSearchActivity. Opened from a notification or a launcher shortcut, the
 * page asks for the password.
 */
@Route(path = "/lbrowsermodule/browseractivity")
public class BrowserSafeActivity extends BaseActivity implements SearchLayout.OnEnterClickListener {

    /**
     * Boolean extras that start() sets; either being true makes the pages opened from here ask for
     * the password.
     */
    public static final String EXTRA_START_NOTIFY = "EXTRA_START_NOTIFY";
    public static final String EXTRA_LAUNCHER = "EXTRA_LAUNCHER";

    private BrowseRepository repository;
    /**
     * Read once in onCreate and passed along with every search.
     */
    private boolean verifyPassword;

    /** An open safe home comes to the front, closing the pages above it. */
    public static void start(Context context, boolean startNotify, boolean launcher) {
        Intent intent = new Intent(context, BrowserSafeActivity.class);
        intent.putExtra(EXTRA_START_NOTIFY, startNotify);
        intent.putExtra(EXTRA_LAUNCHER, launcher);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.browser_safe_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repository = new BrowseRepository(this);
        // Opened more than a day after the browser was last left: the old session is wiped here,
        // so that the page searched for next is not taken for a return to a stale session.
        long lastExitTime = repository.getLastExitTime();
        // 0 means no exit time is stored, so a first start wipes nothing.
        if (lastExitTime != 0L && TimeUtils.isOverDays(lastExitTime, 1)) {
            // Cleared first, so the wipe happens once and not again until a new exit time is
            // stored.
            repository.clearLastExitTime();
            // The null callback means the removal is not waited on.
            CookieManager.getInstance().removeAllCookies(null);
            WebStorage.getInstance().deleteAllData();
        }
        verifyPassword = getIntent().getBooleanExtra(EXTRA_START_NOTIFY, false)
                || getIntent().getBooleanExtra(EXTRA_LAUNCHER, false);
        SearchLayout searchLayout = findViewById(R.id.browser_home_search_layout);
        // setShow only stores a flag; the content area is what makes the panel visible here.
        searchLayout.setShow(true);
        searchLayout.setShowContentLayout(true);
        searchLayout.setOnEnterClickListener(this);
        // On this screen, closing the search panel closes the screen too.
        searchLayout.setOnCloseClickListener(this::finish);
    }

    @Override
    public void onLoadUrl(boolean isUrl, String text) {
        // The repository builds the URL from the text and the address flag; the bookmark state is
        // looked up for that built URL, not for the typed text.
        String url = repository.buildUrl(isUrl, text);
        BrowseSearchActivity.start(this, new SearchContent(url, text, repository.isBookmarked(url)), verifyPassword);
    }
}
