/*
 * Keeps a long-running background service that connects several app-wide sources to dialogs,
 * notifications and scans. startWork() must run first: it subscribes the service to EventBus and
 * to four Observable singletons whose changes arrive in update(), builds the helpers, registers
 * the broadcast receivers and starts the 30-second timer whose state isWorkRunning() reports.
 * Package-added events from RealTimeScanReceiver come back through EventBus to onPackageChange(),
 * which starts a scan on an io thread with its results observed on the main thread. Wi-Fi changes
 * are debounced through messageHandler before onMessage() shows a dialog, and onDestroy() undoes
 * the setup.
 */
package applock.apps.privacy.secruity.cleaner.free.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import applock.apps.privacy.secruity.cleaner.free.Application;
import applock.apps.privacy.secruity.cleaner.free.R;
import applock.apps.privacy.secruity.cleaner.free.manager.InstallManager;
import applock.apps.privacy.secruity.cleaner.free.manager.WifiChangeManager;
import applock.apps.privacy.secruity.cleaner.free.ui.MainActivity;

import app.scan.notify.NotificationScheduler;
import app.scan.notify.NotificationFactory;
import app.scan.notify.NotificationSender;
import app.launch.callbacks.AdDialogLauncher;
import app.launch.callbacks.MainServiceInitCallback;
import app.launch.callbacks.PackageScanSubscriber;
import app.launch.callbacks.ScanErrorConsumer;
import app.launch.callbacks.ScanResultConsumer;
import app.lock.privacy.security.cleaner.core.callbacks.SdkActionReceiver;
import app.scheduler.LockScreenAdHandler;
import app.scheduler.BatteryAdHandler;
import app.scheduler.CleanupScheduler;
import app.data.manager.DataManager;
import app.data.model.AppInfo;
import app.data.model.AppSelection;

import com.shared.app.DataCollector;
import com.shared.app.event.StartMainEvent;
import core.common.main.util.LockState;
import com.shared.app.session.SessionManager;
import core.base.AppLog;
import com.shared.base.observer.StatusObservable;
import com.shared.base.observer.VisibilityObservable;
import app.core.base.event.EventBus;
import com.shared.base.util.HandlerCallback;
import com.support.base.util.JsonHelper;
import app.util.UiHandler;
import app.util.PrefsHelper;
import com.app.base.util.ThreadUtils;
import app.scan.model.FlagHolder;

import com.google.gson.Gson;
import com.feature.lock.photo.model.CaptureInfo;
import com.feature.lock.photo.store.PhotoStore;
import com.feature.common.util.TimeUtil;
import lib.scan.engine.client.ScanClient;
import lib.scan.engine.model.Region;
import lib.scan.engine.model.ScannedApp;

import com.module.charge.lock.receiver.DismissHelper;
import com.briveto.base.BaseApplication;
import com.xdandroid.hellodaemon.AbsWorkService;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

/**
 * Long-running work service that watches installs, Wi-Fi changes, alert visibility and status, and
 * listens for EventBus events. Setup happens in startWork(), and teardown is split between
 * stopWork() and onDestroy().
 */
public class MainService extends AbsWorkService implements Observer, HandlerCallback {

    /**
     * Static so that the static stopWork() can set it; shouldStopService() reports it back.
     */
    public static boolean  stopping;
    /**
     * Holds one Disposable per scanFile() call; clear() in onDestroy() disposes any scan still
     * running.
     */
    public CompositeDisposable   subscriptions;
    /**
     * Static so that the static stopWork() can reach it without an instance. It stays null until
     * startWork() first runs.
     */
    public static Disposable     saveTimer;
    /**
     * Null until startWork() calls initScanner().
     */
    public ScanClient   scanner;
    public LockScreenAdHandler lockHelper;
    public Gson  gson;
    /**
     * Guards registerSdkReceiver() against registering twice, and unregisterSdkReceiver() against
     * unregistering a receiver that was never registered, which Android rejects with
     * IllegalArgumentException.
     */
    public boolean               sdkReceiverRegistered;
    public BroadcastReceiver     sdkReceiver;

    /**
     * Carries the delayed what=1929 message that update() posts on Wi-Fi changes; it was given
     * this service as its HandlerCallback, whose onMessage() handles that code.
     */
    public UiHandler messageHandler;
    public BatteryAdHandler batteryAdHandler;
    public CleanupScheduler  cleanupScheduler;
    public DataCollector dataCollector;
    /**
     * Last Boolean reported by VisibilityObservable; a false value also triggers
     * DismissHelper.dismiss() in update().
     */
    public boolean                       alertVisible;
    public NotificationScheduler notificationHelper;

    /** 实时扫描接收器 */
    public RealTimeScanReceiver realTimeReceiver;
    /**
     * Because the filter has a data scheme, only intents carrying a package: URI match it; the
     * package broadcasts always carry one, and senders of the two click actions must attach one
     * too.
     */
    public IntentFilter         scanFilter;
    /**
     * True while realTimeReceiver is registered; both register and unregister check it, so
     * repeated FlagHolder toggles neither register twice nor unregister twice.
     */
    public boolean              realTimeRegistered;

    /**
     * The handler and the SDK receiver both receive this service; the receiver is only created
     * here and is registered in startWork().
     */
    public MainService() {
        subscriptions = new CompositeDisposable();
        gson = JsonHelper.companion.get();
        messageHandler = new UiHandler(this);
        sdkReceiverRegistered = false;
        sdkReceiver = new SdkActionReceiver(this);
    }

    @Override
    public void startWork(Intent intent, int flags, int startId) {
        // Registers the @Subscribe methods below; onDestroy() is the matching unregister.
        EventBus.register(this);
        // Each of the four singletons calls update() with this service; onDestroy() removes all
        // four, while stopWork(Intent, ...) removes only the visibility and status observers.
        InstallManager.getInstance(this).addObserver(this);
        WifiChangeManager.getInstance(this).addObserver(this);
        VisibilityObservable.getInstance(this).addObserver(this);
        StatusObservable.getInstance(this).addObserver(this);

        notificationHelper = new NotificationScheduler(this);

        // Built here even when real-time scanning is off, because a later onRealTimeScanSwitch()
        // call registers with this filter.
        scanFilter = new IntentFilter();
        scanFilter.addAction("applock.apps.privacy.secruity.cleaner.free.ACTION_VIRUS_DANGER_CLICK");
        scanFilter.addAction("applock.apps.privacy.secruity.cleaner.free.ACTION_VIRUS_SAFE_CLICK");
        scanFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        scanFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        scanFilter.addDataScheme("package");
        // Created unconditionally so that a later FlagHolder event can register it even if the
        // preference was off at start.
        realTimeReceiver = new RealTimeScanReceiver();

        batteryAdHandler = new BatteryAdHandler(this);
        cleanupScheduler = new CleanupScheduler(this);

        lockHelper = new LockScreenAdHandler(this);

        // The lock-screen handler starts now only for an existing session; startMain() can start
        // it later.
        if (SessionManager.getInstance().getSession() != null) {
            lockHelper.start();
        }

        //初始化sdk广播
        registerSdkReceiver();

        //实时扫描广播初始化
        if(app.common.PrefsHelper.getRealTimeScanStart(this,false)) {
            // The preference defaults to false, so the receiver stays unregistered until the
            // setting has been stored as on.
            registerRealTimeReceiver();
        }
        //初始化病毒扫描
        initScanner();
        // 开始采集数据
        initDataCollector();

        //初始化保存数据到磁盘timer
        saveTimer = io.reactivex.Observable.interval(30L, TimeUnit.SECONDS)
                .doOnDispose(() -> {
                    // Runs when stopWork() or onDestroy() disposes the timer, so the daemon's job
                    // alarm is cancelled on either path.
                    AppLog.log("====", "保存数据到磁盘。");
                    AbsWorkService.cancelJobAlarmSub();
                }).subscribe(count -> {
                    // interval() emits 0, 1, 2, ... starting one period after subscription, so
                    // count n arrives at (n+1)*30 seconds.
                    AppLog.log("====", "每 30 秒采集一次数据... count = " + count);
                    // count > 0 skips tick 0, where 0 % 18 is also 0. The branch then fires at
                    // counts 18, 36, 54, ..., once every 540 seconds, with saveCount 0, 1, 2, ...
                    // (for count 36: 36/18-1 = 1).
                    if (count > 0 && count % 18 == 0) {
                        AppLog.log("====", "保存数据到磁盘。 saveCount = " + ((count/18)-1));
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the observers from the process-wide singletons stops them calling back into a
        // destroyed service.
        InstallManager.getInstance(this).deleteObserver(this);
        WifiChangeManager.getInstance(this).deleteObserver(this);
        VisibilityObservable.getInstance(this).deleteObserver(this);
        StatusObservable.getInstance(this).deleteObserver(this);
        // The timer is static, so a new instance of the service would otherwise find the work
        // running and skip startWork().
        if (saveTimer != null) {
            saveTimer.dispose();
        }
        Log.d("TL", "[RealTimeScanService] onDestroy");
        EventBus.unregister(this);
        // Both unregister methods check their own flags, so they do nothing when startWork() never
        // registered the receivers.
        unregisterRealTimeReceiver();
        unregisterSdkReceiver();

        // Every helper is null-checked because startWork() may not have run before the service
        // is destroyed.
        if (cleanupScheduler != null) {
            cleanupScheduler.stop();
        }
        if (batteryAdHandler != null) {
            batteryAdHandler.release();
        }
        if (lockHelper != null) {
            lockHelper.release();
        }
        if (scanner != null) {
            scanner.release();
        }
        if (dataCollector != null) {
            dataCollector.stop();
        }
        if (subscriptions != null) {
            subscriptions.clear();
        }
        if (notificationHelper != null) {
            notificationHelper.stop();
        }
        // Drops any pending Wi-Fi dialog message so that onMessage() cannot fire after
        // destruction.
        messageHandler.removeMessages(1929);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Touches only static state: it sets stopping, disposes the shared timer (which runs the
     * timer's doOnDispose cancel) and cancels the job alarm.
     */
    public static void stopWork() {
        // Set first so that shouldStopService() reports true from this point on.
        stopping = true;
        if (saveTimer != null) {
            saveTimer.dispose();
        }
        // Called directly as well, because saveTimer is null when startWork() never ran, and then
        // no doOnDispose cancel happens.
        cancelJobAlarmSub();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent, Void v) {
        // Returns null, so clients cannot bind to this service.
        return null;
    }

    @Override
    public Boolean shouldStopService(Intent intent, int flags, int startId) {
        return stopping;
    }

    @Override
    public void onServiceKilled(Intent intent) {
    }

    @Override
    public Boolean isWorkRunning(Intent intent, int flags, int startId) {
        // Reports false before startWork() has created the timer.
        return saveTimer != null && !saveTimer.isDisposed();
    }

    /**
     * The daemon's instance stop hook: after the static part it detaches the visibility and status
     * observers, leaving the install and Wi-Fi observers to onDestroy().
     */
    @Override
    public void stopWork(Intent intent, int flags, int startId) {
        stopWork();

        VisibilityObservable.getInstance(this).deleteObserver(this);
        StatusObservable.getInstance(this).deleteObserver(this);
    }

    /**
     * 注册sdk广播
     */
    public void registerSdkReceiver() {
        if (sdkReceiverRegistered == false) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("applock.apps.privacy.secruity.cleaner.free.action.sdk.get");
            // Goes through registerAppReceiver() so that API 33 and above register it as not
            // exported.
            registerAppReceiver(sdkReceiver, intentFilter);
            sdkReceiverRegistered = true;
        }
    }

    /** 取消注册sdk广播 */
    public void unregisterSdkReceiver() {
        if (sdkReceiverRegistered && sdkReceiver != null) {
            unregisterReceiver(sdkReceiver);
        }
    }

    /** 注册实时扫描广播 */
    public final void registerRealTimeReceiver() {
        // realTimeReceiver and scanFilter are both created in startWork(), so a call before that
        // does nothing instead of registering with a null filter.
        if (realTimeReceiver != null && !realTimeRegistered) {
            realTimeRegistered = true;
            registerAppReceiver(realTimeReceiver, scanFilter);
        }
    }

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering the custom actions, while system
        // broadcasts such as package added and removed still arrive; below API 33 the two-argument
        // call, which has no such flag, is used.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /** 解绑实时扫描广播 */
    public final void unregisterRealTimeReceiver() {
        if (realTimeReceiver != null && realTimeRegistered) {
            realTimeRegistered = false;
            unregisterReceiver(realTimeReceiver);
        }
    }

    /** 初始化实时扫描病毒 */
    public final void initScanner() {
        // A new scanner is built on each call, and onDestroy() releases only on the latest one.
        ScanClient.Builder scannerBuilder = new ScanClient.Builder(this);
        scannerBuilder.setRegion(Region.INTL);
        scannerBuilder.setConnectTimeout(5 * 1000);
        scannerBuilder.setReadTimeout(5 * 1000);
        scanner = scannerBuilder.build();

        scanner.init(new MainServiceInitCallback(this));
    }


    /** 扫描指定包名 */
    public final void scanFile(String label) {
        // Each scan runs as its own subscription. Adding it to subscriptions lets onDestroy()
        // reach it through clear().
        Disposable disposable = Flowable.create(
                new PackageScanSubscriber(this, label),
                BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ScanResultConsumer(this), new ScanErrorConsumer(this));

        // The flow above runs PackageScanSubscriber for this label on an io thread and delivers to
        // ScanResultConsumer or ScanErrorConsumer on the main thread; BUFFER keeps every emitted
        // item if delivery falls behind.
        subscriptions.add(disposable);
    }

    /** 处理扫描结果 */
    public final void handleScanResult(ScannedApp scanResult) {
        // Results are dropped while real-time scanning is off in preferences, including when no
        // value was saved (default false).
        if(!app.common.PrefsHelper.getRealTimeScanStart(this,false)) return;
        String scanResultLast = scanResult.getPackageName() + " score is: " + scanResult.getScore()
                + " virus family name: " + scanResult.getVirusName();
        // A name containing EICAR lowers the unsafe threshold from 8 to 6: score 7 with
        // "EICAR-Test" is unsafe, score 7 with "Trojan.X" is safe, and score 9 is unsafe whatever
        // the name. TextUtils.isEmpty() is checked before contains(), so a null name never counts.
        boolean isVirus = scanResult.getScore() >= 6 && !TextUtils.isEmpty(scanResult.getVirusName())
                && scanResult.getVirusName().contains("EICAR");
        if (scanResult.getScore() >= 8 || isVirus) {
            //不安全
            Log.d("TL", "RealScanResult:" + scanResultLast);
            StringBuilder sb = new StringBuilder();
            for (String summary : scanResult.getSummaries()) {
                Log.d("TL", "appInfo.getSummary():" + summary);
                sb.append(getString(R.string.scan_summary_item, summary));
            }
            String res = sb.toString();
            if (!TextUtils.isEmpty(res)) {
                res = res.substring(0, res.length() - 1);
            }
            // Unsafe and safe results differ only in the code passed to NotificationFactory; both
            // carry the package name as data.
            NotificationSender notification = NotificationFactory.create(100001);
            notification.setData(scanResult.getPackageName());
            notification.show();
        } else {
            NotificationSender sender = NotificationFactory.create(100002);
            sender.setData(scanResult.getPackageName());
            sender.show();
        }
    }

    @Subscribe
    public void startMain(StartMainEvent event) {
        // NO_ACTIVE defaults to true when unset, so the launcher opens unless that preference has
        // been stored as false.
        boolean noActive = PrefsHelper.getInstance(this).getBoolean("NO_ACTIVE", true);
        if (noActive) {
            // start launcher
            Intent intent = new Intent(BaseApplication.getInstance(), MainActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            LockState.needUnlock = false;
            // lockHelper is null until startWork() runs, hence the check.
            if (lockHelper != null) {
                lockHelper.start();
            }
            Application.appLockEnabled = true;
        }
    }


    @Subscribe
    public void onPhoto(CaptureInfo event) {
        // The list is changed and saved inside the task passed to ThreadUtils.execute(). The new
        // capture goes to index 0, so the stored JSON lists the newest first, and the whole list
        // is rewritten under APP_LOCK_PHOTO each time.
        ThreadUtils.execute(() -> {
            PhotoStore.INSTANCE.getPhotos().add(0, event);
            PrefsHelper.getInstance(this).putString("APP_LOCK_PHOTO", gson.toJson(PhotoStore.INSTANCE.getPhotos()));
        });

    }

    @Subscribe
    public void onRealTimeScanSwitch(FlagHolder event) {
        // Applies the real-time scan switch while the service runs, without a restart.
        if (event.getEnabled()) {
            registerRealTimeReceiver();
        } else {
            unregisterRealTimeReceiver();
        }
    }

    @Subscribe
    public void onStringEvent(String msg) {
        // Receives every String posted on the EventBus and only prints it.
        System.out.println("String msg: " + msg);
    }

    @Subscribe
    public void onPackageChange(AppSelection event) {
        Log.d("TL", "String msg: " + event);
        // RealTimeScanReceiver posts selected=true for installs and false for removals, so only
        // newly installed packages are scanned; the label is the intent's data string, for example
        // "package:com.example.app".
        if (event.isSelected()) {
            scanFile(event.getLabel());
        }
    }

    /*定时数据采集*/
    public final void initDataCollector() {
        // The collector is reused across calls. Its four start methods run only when
        // TimeUtil.isExpired() reports the stored config time as expired with a limit of 6;
        // otherwise nothing starts on this call.
        if (dataCollector == null) {
            dataCollector = new DataCollector();
        }
        if (TimeUtil.isExpired(app.common.PrefsHelper.getConfigTime(this), 6)) {
            dataCollector.startCollect();
            dataCollector.startReport();
            dataCollector.startSync();
            dataCollector.startCheck();
        }
    }

    @Override
    public void onMessage(Message msg) {
        // 1929 is the what code that update() posts for Wi-Fi changes; the dialog is skipped while
        // the app is in the foreground.
        switch (msg.what) {
            case 1929:
                if (!Application.isForeground()) {
                    AdDialogLauncher.showWifiDialog(this);
                }
                break;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // The try/catch covers the whole dispatch, so a wrong argument type, such as a non-AppInfo
        // from InstallManager, is printed instead of thrown back into the notifying Observable.
        try {

            if (o instanceof InstallManager) {
                AppInfo appInfo = (AppInfo) arg;
                // The stored record, not the notified object, receives the selected flag and is
                // shown in the dialog; unknown packages stop here.
                AppInfo packageNameAppInfo = DataManager.getInstance(this).findAppByPackage(appInfo.packageName);
                if(packageNameAppInfo == null) {
                    return;
                }
                packageNameAppInfo.setSelected(appInfo.isSelected());
                // The flag is copied before this check, so it is updated even when no dialog
                // appears.
                if (Application.isForeground()) {
                    return;
                }

                // A selected record shows the install dialog, an unselected one the uninstall
                // dialog.
                if (packageNameAppInfo.selected) {
                    AdDialogLauncher.showInstallDialog(this, packageNameAppInfo);
                } else {
                    AdDialogLauncher.showUninstallDialog(this, packageNameAppInfo);
                }

            } else if (o instanceof WifiChangeManager) {
                // Remove-then-post debounces Wi-Fi changes: three changes 2 s apart give one
                // message, 6000 ms after the last.
                messageHandler.removeMessages(1929);
                messageHandler.sendEmptyMessageDelayed(1929, 6000);
            } else if (o instanceof StatusObservable) {

            } else if (o instanceof VisibilityObservable) {
                // Arguments that are not Boolean are ignored.
                if (arg instanceof Boolean) {
                    this.alertVisible = (Boolean) arg;
                    if (this.alertVisible == false) {
                        DismissHelper.dismiss(this);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
