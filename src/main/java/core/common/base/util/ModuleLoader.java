/*
 * Entry point for module startup: it hands the application to ComponentRegistry.init, so calling
 * it again starts only modules registered since.
 */
package core.common.base.util;

import android.app.Application;

import core.common.base.registry.ComponentRegistry;

/**
 * Brings up the app's modules: those registered with ComponentRegistry that are not running yet.
 */
public class ModuleLoader {

    public static void init(Application application) {
        ComponentRegistry.getInstance().init(application);
    }
}
