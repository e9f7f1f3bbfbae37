// Stand-in for ARouter's Postcard (com.alibaba:arouter-api): a route path plus the extras to pass,
// with the members the app calls.
package com.alibaba.android.arouter.facade;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Postcard withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    /** Starts the routed activity from the application context. */
    public Object navigation() {
        return ARouter.getInstance().navigation(null, this);
    }
}
