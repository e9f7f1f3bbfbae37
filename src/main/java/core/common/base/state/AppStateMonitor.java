/*
 * Singleton holding the foreground flag and the application context; setForeground notifies
 * observers only when the value actually changes.
 */
package core.common.base.state;

import android.content.Context;

import java.util.Observable;

/**
 * Whether the app has a screen in the foreground. Observers are told of each change, with the new
 * state as a Boolean.
 */
public class AppStateMonitor extends Observable {

    public static final AppStateMonitor instance = new AppStateMonitor();

    public Context context;
    public boolean foreground;

    public synchronized void init(Context context) {
        // Keeps the application context rather than the one passed, so an activity passed in is
        // not held.
        this.context = context.getApplicationContext();
    }

    public void setForeground(boolean foreground) {
        synchronized (this) {
            // Setting the value it already has does nothing: the sequence false, true, true
            // notifies once.
            if (this.foreground == foreground) {
                return;
            }
            this.foreground = foreground;
            setChanged();
        }
        // Called outside the lock, so observers run without holding this monitor and can call
        // isForeground.
        notifyObservers(foreground);
    }

    public synchronized boolean isForeground() {
        return foreground;
    }
}
