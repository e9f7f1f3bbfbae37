/*
 * Opens the browser page with a SearchContent and a password-check flag carried as intent extras.
 * start uses SINGLE_TOP, so an activity already on top is reused and gets the new intent in
 * onNewIntent instead of a second copy being created. onCreate reads the extras and builds the
 * fragment, and onNewIntent reads only the content and passes it on through the default EventBus.
 * onBrowsingDataCleared is the only thing the page calls back on this activity.
 */
package com.module.browsermodule.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.browser.model.BrowserEvent;
import app.browser.model.SearchContent;
import app.browser.search.BrowserSearchFragment;
import app.util.ToastHelper;

import com.briveto.base.ui.base.BaseActivity;
import com.module.browsermodule.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts the browser page (BrowserSearchFragment). A page started while this one is on top is
 * handed to the open page as a BrowserEvent.
 */
public class BrowseSearchActivity extends BaseActivity {

    public static final String SEARCH_CONTENT = "SEARCH_CONTENT";
    public static final String EXTRA_IS_VERIFY_PASSWORD = "EXTRA_IS_VERIFY_PASSWORD";

    public static void start(Context context, SearchContent content, boolean verifyPassword) {
        Intent intent = new Intent(context, BrowseSearchActivity.class);
        intent.putExtra(SEARCH_CONTENT, content);
        intent.putExtra(EXTRA_IS_VERIFY_PASSWORD, verifyPassword);
        // The extras are read in two places because a reused top instance receives this intent
        // through onNewIntent, not onCreate.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.browse_search_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, because the fragment manager restores the fragment, and adding
        // another would stack two pages in the container.
        if (savedInstanceState == null) {
            SearchContent content = (SearchContent) getIntent().getSerializableExtra(SEARCH_CONTENT);
            // A missing extra means no password check.
            boolean verify = getIntent().getBooleanExtra(EXTRA_IS_VERIFY_PASSWORD, false);
            fragmentManager.beginTransaction()
                    .add(R.id.browse_search_container, BrowserSearchFragment.newInstance(content, verify))
                    .commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest content rather than
        // the launching one.
        setIntent(intent);
        SearchContent content = (SearchContent) intent.getSerializableExtra(SEARCH_CONTENT);
        // A new intent without content posts nothing, and only the content goes into the event,
        // not the password flag of the new intent.
        if (content != null) {
            EventBus.getDefault().post(new BrowserEvent(content));
        }
    }

    /** Called by the page once cookies, storage, cache and history are cleared. */
    public void onBrowsingDataCleared() {
        ToastHelper.instance.show(this, getString(R.string.browse_clear_data_success));
    }
}
