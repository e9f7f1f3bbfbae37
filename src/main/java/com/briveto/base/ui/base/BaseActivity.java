/*
 * Sets up what every activity shares: the support fragment manager, the layout, and a handler
 * whose messages stop with the activity.
 */
package com.briveto.base.ui.base;

import android.os.Bundle;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.util.UiHandler;

/**
 * Base of the app's activities: onCreate shows getLayoutId() (nothing when it is 0). handler
 * passes its messages to handleMessage; pending ones are dropped in onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public UiHandler handler = new UiHandler(this::handleMessage);

    /**
     * Set in onCreate; null before it.
     */
    public FragmentManager fragmentManager;

    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        int layoutId = getLayoutId();
        // Returning 0 lets a subclass skip setContentView and build its content another way.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
    }

    public void handleMessage(Message msg) {
    }

    @Override
    public void onDestroy() {
        // null as the token removes every pending message and callback, so handleMessage never
        // runs after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
