/*
 * Stores itself and its application context in statics during onCreate. Both getters return null
 * before that, for example inside a ContentProvider's onCreate, which runs earlier.
 */
package com.briveto.base;

import android.app.Application;
import android.content.Context;

/**
 * Base of the app's Application. It keeps the running application and its context in statics, so
 * code without a Context of its own can reach them once onCreate has run.
 */
public class BaseApplication extends Application {

    public static BaseApplication instance;
    public static Context appContext;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
    }
}
