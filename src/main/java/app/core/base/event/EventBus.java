/*
 * Wraps the org.greenrobot EventBus.getDefault() instance in static calls. register and unregister
 * first ask isRegistered, so calling either one twice, or unregister without a prior register,
 * does nothing rather than reaching the library.
 */
package app.core.base.event;

/**
 * Static access to the app's one event bus, the default org.greenrobot EventBus, so that every
 * poster and subscriber meets on the same instance.
 */
public class EventBus {

    public static org.greenrobot.eventbus.EventBus getInstance() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }

    public static void post(Object event) {
        getInstance().post(event);
    }

    /**
     * Registering twice would throw, so an already registered subscriber is left as it is.
     */
    public static void register(Object subscriber) {
        if (!getInstance().isRegistered(subscriber)) {
            getInstance().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (getInstance().isRegistered(subscriber)) {
            getInstance().unregister(subscriber);
        }
    }
}
