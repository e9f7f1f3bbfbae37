/*
 * Registered module whose init hands the application to AppStateMonitor, which keeps the
 * application context taken from it.
 */
package core.common.main;

import android.app.Application;

import core.common.base.registry.ComponentRegistry;
import core.common.base.state.AppStateMonitor;

/**
 * The main module: it follows whether the app is in the foreground.
 */
public class AppComponent implements ComponentRegistry.Component {

    @Override
    public void init(Application application) {
        AppStateMonitor.instance.init(application);
    }
}
