/*
 * Starts modules in two phases. register records class names in order, and init creates each
 * through its no-argument constructor by reflection, then calls its init with the application.
 * Both methods are synchronized on the singleton, so a register during init waits for init to
 * finish. Names registered later are picked up by the next init call.
 */
package core.common.base.registry;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's modules, registered by class name and created and initialised by init, once each.
 */
public class ComponentRegistry {

    /**
     * A module that sets itself up when the application starts.
     */
    public interface Component {
        void init(Application application);
    }

    private static final ComponentRegistry INSTANCE = new ComponentRegistry();

    private final List<String> names = new ArrayList<>();
    private final Map<String, Component> components = new LinkedHashMap<>();

    public static ComponentRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String className) {
        // Duplicates are ignored, so each name keeps its first place in the run order.
        if (!names.contains(className)) {
            names.add(className);
        }
    }

    /**
     * Creates and initialises each registered module not initialised yet. A name that is not a
     * Component is logged and skipped.
     */
    public synchronized void init(Application application) {
        for (String name : names) {
            // Modules already created are skipped, so a repeated init starts only the new names.
            if (components.containsKey(name)) {
                continue;
            }
            try {
                Component component = (Component) Class.forName(name).getDeclaredConstructor().newInstance();
                // The module is stored before its init runs, so a module whose init throws is not
                // created again; that exception is not caught here and ends this call.
                components.put(name, component);
                component.init(application);
            } catch (ReflectiveOperationException | ClassCastException e) {
                // A missing class, no accessible no-argument constructor, a constructor that
                // throws, or a class that is not a Component is logged. That name stays out of the
                // map, so the next init tries it again.
                Log.w("ComponentRegistry", "cannot initialise " + name, e);
            }
        }
    }
}
