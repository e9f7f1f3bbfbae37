/*
 * Sets up a toolbar-topped screen. initContent finds base_toolbar in the layout from
 * getLayoutResId(), titles it with getBarTitle() and installs it as the action bar. A subclass may
 * replace the layout or the container id, as long as the layout keeps these ids.
 */
package com.briveto.comm.ui;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.app.base.ui.mvp.BasePresenter;
import com.briveto.base.ui.base.BaseViewActivity;
import com.briveto.comm.R;

/**
 * A screen with a toolbar titled getBarTitle() above a container (getContainerId()) for its
 * fragments. The toolbar is the action bar, with the home arrow shown.
 */
public abstract class BaseBarActivity<P extends BasePresenter> extends BaseViewActivity<P> {

    /**
     * Null when the layout has no base_toolbar.
     */
    public Toolbar toolbar;

    /**
     * Read only once, from initContent, so anything it uses must be ready by then.
     */
    public abstract String getBarTitle();

    @Override
    public int getLayoutResId() {
        return R.layout.base_bar_activity;
    }

    public int getContainerId() {
        return R.id.base_container;
    }

    @Override
    public void initContent() {
        toolbar = findViewById(R.id.base_toolbar);
        if (toolbar != null) {
            toolbar.setTitle(getBarTitle());
            setSupportActionBar(toolbar);
            // Returns the toolbar's action bar only after setSupportActionBar has run.
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }
}
