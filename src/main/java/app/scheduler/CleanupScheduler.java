/*
 * Only a Boolean TRUE from StatusObservable counts as an unlock, and any other argument is
 * ignored. The hour is measured from the ad-shown time kept in Preferences, which this class reads
 * but never writes.
 */
package app.scheduler;

import android.content.Context;

import com.shared.base.observer.StatusObservable;

import java.util.Observable;
import java.util.Observer;

import app.launch.callbacks.AdDialogLauncher;
import lib.core.manager.prefs.Preferences;

/**
 * The cleanup suggestion on unlocking the phone: when the user unlocks it (StatusObservable) and
 * no suggestion dialog has been shown for an hour, UnlockAdActivity offers one of the scans.
 * MainService creates it; stop ends it.
 */
public class CleanupScheduler implements Observer {

    static final long INTERVAL = 60 * 60 * 1000L;

    private final Context context;

    public CleanupScheduler(Context context) {
        this.context = context;
        StatusObservable.getInstance(context).addObserver(this);
    }

    public void stop() {
        StatusObservable.getInstance(context).deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Example: an ad shown 59 minutes ago gives a difference of 3,540,000 ms, which is below
        // 3,600,000, so nothing opens. At exactly 60 minutes the >= lets it through.
        if (Boolean.TRUE.equals(arg)
                && System.currentTimeMillis() - Preferences.getInstance().getAdShownTime() >= INTERVAL) {
            AdDialogLauncher.showUnlockAd(context);
        }
    }
}
