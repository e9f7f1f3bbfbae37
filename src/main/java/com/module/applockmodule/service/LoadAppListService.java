/*
 * A started, unbound service; each start runs one load on an I/O thread.
 */
package com.module.applockmodule.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import applock.data.manager.LockManager;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * Fills the lock database with the installed apps, off the main thread, then stops.
 */
public class LoadAppListService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Completable.fromAction(() -> LockManager.getInstance(this).loadAppInfos())
                .subscribeOn(Schedulers.io())
                .subscribe(() -> stopSelf(startId), Throwable::printStackTrace);
        // The service is not restarted if it is killed before the load completes.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
