/*
 * Runs real-time scanning as a service of its own. onCreate() goes foreground on API 26 and above,
 * registers RealTimeScanReceiver for the click and package broadcasts, subscribes to EventBus and
 * builds the scanner. Install events posted by that receiver come back as AppSelection to
 * onPackageChange(), which starts a scan on an io thread. handleScanResult() turns a result into a
 * notification while real-time scanning is enabled, and onDestroy() reverses the setup of
 * onCreate().
 */
package applock.apps.privacy.secruity.cleaner.free.background;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import applock.apps.privacy.secruity.cleaner.free.R;

import app.launch.callbacks.RealTimeInitCallback;
import app.launch.callbacks.RealTimeScanResultConsumer;
import app.launch.callbacks.RealTimeScanErrorConsumer;
import app.launch.callbacks.PackageScanEmitter;

import app.data.model.AppSelection;
import app.scan.notify.NotificationFactory;
import app.scan.notify.NotificationSender;
import com.shared.app.Constants;
import app.common.PrefsHelper;
import app.core.base.event.EventBus;
import lib.scan.engine.client.ScanClient;
import lib.scan.engine.model.Region;
import lib.scan.engine.model.ScannedApp;

import com.briveto.base.BaseApplication;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;

/**
 * 实时扫描病毒service
 */

public class RealTimeScanService extends Service {

    /**
     * Created in the constructor, so onDestroy() can clear it without a null check.
     */
    public CompositeDisposable subscriptions;
    /**
     * Null until onCreate(); onDestroy() unregisters it only when set.
     */
    public RealTimeScanReceiver receiver;
    public ScanClient   scanner;

    public RealTimeScanService() {
        subscriptions = new CompositeDisposable();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(Constants.TAG, "[RealTimeScanService] onCreate");
        // From API 26 any notification needs a channel, and a service started with
        // startForegroundService() must call startForeground() soon after; below 26 the service
        // stays in the background. Creating the channel on each onCreate() keeps the existing
        // channel with that id.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) BaseApplication.getInstance().getSystemService(
                    Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("applock.apps.privacy.secruity.cleaner.free.REALTIMESCAN_SERVICE_CHANNEL",
                    "REALTIMESCAN", NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(getApplicationContext(),
                    "applock.apps.privacy.secruity.cleaner.free.REALTIMESCAN_SERVICE_CHANNEL").build();
            // 3 is the id of the ongoing notification, which carries nothing but its channel.
            startForeground(3, notification);
        }

        // Lets onPackageChange() receive AppSelection events, including those posted by the
        // receiver registered below.
        EventBus.register(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("applock.apps.privacy.secruity.cleaner.free.ACTION_VIRUS_DANGER_CLICK");
        intentFilter.addAction("applock.apps.privacy.secruity.cleaner.free.ACTION_VIRUS_SAFE_CLICK");
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // With a data scheme in the filter, only intents carrying a package: URI match, and the
        // package broadcasts always carry one.
        intentFilter.addDataScheme("package");
        receiver = new RealTimeScanReceiver();
        // On API 33 and above, RECEIVER_NOT_EXPORTED keeps other apps from sending the click
        // actions, while system package broadcasts still arrive.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }

        // The scanner is built on create and released in onDestroy().
        ScanClient.Builder scannerBuilder = new ScanClient.Builder(this);
        scannerBuilder.setRegion(Region.INTL);
        scannerBuilder.setConnectTimeout(5 * 1000);
        scannerBuilder.setReadTimeout(5 * 1000);
        scanner = scannerBuilder.build();
        scanner.init(new RealTimeInitCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(Constants.TAG, "[RealTimeScanService] onDestroy");
        EventBus.unregister(this);
        if (receiver != null) {
            unregisterReceiver(receiver);
        }

        if (scanner != null) {
            scanner.release();
        }

        // clear() disposes every scan still in progress, so no result reaches the consumers of a
        // destroyed service.
        subscriptions.clear();

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Subscribe
    public void onPackageChange(AppSelection event) {
        Log.d(Constants.TAG, "String msg: " + event);
        // Only installs (selected true) are scanned; the label is the package: data string from
        // RealTimeScanReceiver.
        if (event.isSelected()) {
            scanFile(event.getLabel());
        }
    }

    /** 扫描指定包名 */
    public final void scanFile(String label) {
        // Each scan is its own subscription, kept in subscriptions so that onDestroy() reaches it
        // through clear().
        Disposable disposable = Flowable.create(
                new PackageScanEmitter(this, label),
                BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RealTimeScanResultConsumer(this), new RealTimeScanErrorConsumer(this));

        // Emission runs on an io thread through PackageScanEmitter, and both consumers run on the
        // main thread; BUFFER keeps every emitted item if delivery lags.
        subscriptions.add(disposable);
    }

    /** 处理扫描结果 */
    public final void handleScanResult(ScannedApp scanResult) {
        // Results are ignored while the real-time scan preference is off or unset.
        if(!PrefsHelper.getRealTimeScanStart(this,false)) return;
        String scanResultLast = scanResult.getPackageName() + " score is: " + scanResult.getScore()
                + " virus family name: " + scanResult.getVirusName();

        // A score of 8 or more is unsafe, and 6 or 7 is unsafe only for a non-empty virus name
        // containing EICAR. For example, score 6 with "EICAR-Test" takes the unsafe branch, and
        // score 6 with "Adware.Y" the safe one.
        boolean isVirus = scanResult.getScore() >= 6 && !TextUtils.isEmpty(scanResult.getVirusName())
                && scanResult.getVirusName().contains("EICAR");
        if (scanResult.getScore() >= 8 || isVirus) {
            //不安全
            Log.d(Constants.TAG, "RealScanResult:" + scanResultLast);
            StringBuilder sb = new StringBuilder();
            for (String summary : scanResult.getSummaries()) {
                Log.d(Constants.TAG, "appInfo.getSummary():" + summary);
                sb.append(getString(R.string.scan_summary_item, summary));
            }
            String res = sb.toString();
            if (!TextUtils.isEmpty(res)) {
                res = res.substring(0, res.length() - 1);
            }
            // Unsafe and safe results use different NotificationFactory codes from those in
            // MainService; each notification carries the package name.
            NotificationSender notification = NotificationFactory.create(500001);
            notification.setData(scanResult.getPackageName());
            notification.show();
        } else {
            NotificationSender sender = NotificationFactory.create(600001);
            sender.setData(scanResult.getPackageName());
            sender.show();
        }
    }
}
