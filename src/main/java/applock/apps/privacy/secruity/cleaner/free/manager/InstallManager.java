/*
 * Relays app installs and full uninstalls to java.util.Observable observers as AppInfo objects
 * that carry only a package name and a selected flag, true for an install and false for a removal.
 * One lazily created instance holds the application context and an inner broadcast receiver. The
 * receiver is registered when the first observer is added and unregistered when the last one
 * leaves, so broadcasts arrive only while something listens. For an install, the installed-app
 * list is reloaded on a background thread before observers are told on the main thread.
 */
package applock.apps.privacy.secruity.cleaner.free.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import app.data.manager.DataManager;
import app.data.model.AppInfo;

import core.base.AppLog;
import com.app.base.util.ThreadUtils;
import app.util.PrefsHelper;
import lib.service.launcher.ServiceLauncher;

import com.module.applockmodule.service.LoadAppListService;

import java.util.Observable;
import java.util.Observer;

public class InstallManager extends Observable {
    /**
     * Shared instance, created by the first getInstance call and reused for every later call.
     */
    public static InstallManager instance = null;
    public final String tag = InstallManager.class.getSimpleName();
    public InstallReceiver receiver = new InstallReceiver();
    public Context context;
    public final String actionPackageAdded = "android.intent.action.PACKAGE_ADDED";
    public final String actionPackageReplaced = "android.intent.action.PACKAGE_REPLACED";
    public final String actionPackageRemoved = "android.intent.action.PACKAGE_REMOVED";

    public InstallManager(Context ctx) {
        // The application context outlives any Activity that is passed in, so keeping it in this
        // long-lived singleton does not hold a screen in memory; it is also the context the
        // receiver registers with.
        context = ctx.getApplicationContext();
    }

    @Override
    public synchronized void addObserver(Observer observer) {
        // Counting before super.addObserver makes the receiver register only on the change from
        // zero observers to one; the registered flag stops a second registration.
        if (this.countObservers() == 0 && !this.receiver.registered) {
            this.receiver.register();
        }
        super.addObserver(observer);
    }

    @Override
    public synchronized void deleteObserver(Observer observer) {
        // Removing first makes the count reflect the remaining observers, so the receiver is
        // unregistered exactly when the last one leaves.
        super.deleteObserver(observer);
        if (this.countObservers() == 0 && this.receiver.registered) {
            this.receiver.unregister();
        }
    }

    public static InstallManager getInstance(Context context) {
        // Checked again inside the lock so two threads arriving together build only one instance;
        // the context of the first call is the one kept, and later contexts are ignored.
        if (instance == null) {
            synchronized (InstallManager.class) {
                if (instance == null) {
                    instance = new InstallManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Inner class, so it registers with the outer context and notifies through the outer
     * Observable's observers.
     */
    public class InstallReceiver extends BroadcastReceiver {
        public boolean registered = false;

        public void register() {
            if (!this.registered) {
                IntentFilter ifilter = new IntentFilter();
                ifilter.addAction(actionPackageAdded);
                ifilter.addAction(actionPackageReplaced);
                ifilter.addAction(actionPackageRemoved);
                // Package broadcasts carry a package: URI as their data, and an IntentFilter with
                // no data scheme does not match intents that have data, so without this line
                // nothing would be received.
                ifilter.addDataScheme("package");
                context.registerReceiver(this, ifilter);
                this.registered = true;
            }
        }

        public void unregister() {
            if (this.registered) {
                context.unregisterReceiver(this);
                this.registered = false;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals(actionPackageAdded)) {
                    // The reload runs off the main thread and the notification is posted only
                    // after it returns, so observers are told of the install once the reloaded
                    // list is available.
                    ThreadUtils.execute(() -> {
                        DataManager.getInstance(InstallManager.this.context).loadInstalledApps();
                        ThreadUtils.runOnMain(() -> {
                            AppLog.log("appdev===>install");
                            // The data string has the form "package:com.example.app"; splitting on
                            // ":" gives ["package", "com.example.app"], and index 1 is the package
                            // name.
                            String[] packageSpec = intent.getDataString().split(":");
                            AppInfo _info = new AppInfo();
                            _info.setPackageName(packageSpec[1]);
                            _info.setSelected(true);
                            // Observable.notifyObservers does nothing unless setChanged was called
                            // first.
                            setChanged();
                            notifyObservers(_info);
                        });
                    });
                } else if (action.equals(actionPackageRemoved) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    // Only removals that are not part of an update reach here; the background task
                    // does no work of its own and just posts back to the main thread.
                    ThreadUtils.execute(() -> {
                        ThreadUtils.runOnMain(() -> {
                            AppLog.log("appdev===>unInstall");
                            String pkgDataStr = intent.getDataString();
                            // A removal with no data string notifies no one.
                            if (TextUtils.isEmpty(pkgDataStr)) {
                                return;
                            }
                            String[] packageSpec = pkgDataStr.split(":");
                            AppInfo _info = new AppInfo();
                            _info.setPackageName(packageSpec[1]);
                            _info.setSelected(false);
                            setChanged();
                            notifyObservers(_info);
                        });
                    });
                }
            }
            // This runs for every received action, including PACKAGE_REPLACED and the removal
            // marked EXTRA_REPLACING that an update sends first, which notify no one. It starts
            // the service at once and does not wait for the background reload.
            if (PrefsHelper.getInstance(InstallManager.this.context).getBoolean("app_lock_state", false)) {
                ServiceLauncher.start(LoadAppListService.class);
            }
        }
    }

}
