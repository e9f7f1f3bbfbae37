/*
 * Adds a setup hook that runs after the content is in place, and a do-nothing Observer callback,
 * to the base activity.
 */
package com.briveto.base.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.Observable;
import java.util.Observer;

/**
 * Base of the activities shown as dialogs. onInitViews runs once the content is set. It is an
 * Observer so that screens can watch the app's observables; update does nothing here.
 */
public abstract class BaseDialogActivity extends BaseActivity implements Observer {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so the layout from getLayoutId is already set and views can
        // be looked up.
        onInitViews();
    }

    public void onInitViews() {
    }

    /**
     * Screens override this; nothing here registers the activity with an Observable.
     */
    @Override
    public void update(Observable o, Object arg) {
    }
}
