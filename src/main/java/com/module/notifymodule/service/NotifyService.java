/*
 * Listens to status-bar notifications and moves those from tracked packages out of the shade into
 * stored MessageEntry records. onCreate registers with the settings and config observables and a
 * package receiver. It then builds a list strategy and a block strategy and, 300 ms later through
 * NotifyHandler, feeds every active notification through onNotificationPosted. A clearable
 * notification from a tracked package is cancelled, turned into an entry whose content intent is
 * cached under a random id, and added to the matching strategy. The block strategy is checked
 * first. update handles config changes, clicks that replay the cached intent, clear requests and
 * per-mode on/off switches, where mode 1 is the list strategy and mode 2 the block strategy.
 */
package com.module.notifymodule.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import notify.repository.NotifyBlockList;
import notify.repository.NotifyBlockStrategy;
import notify.repository.NotifyListStrategy;
import notify.repository.NotifyStrategy;
import notify.repository.NotifyMessageListener;
import notify.repository.NotifyRepositoryImpl;
import app.notify.pending.PendingIntentCache;
import app.module.notify.util.NotifyHandler;
import app.module.notify.util.MessageCallback;
import app.module.notify.util.NotifyConfigObservable;
import app.module.notify.util.NotifyLogger;
import app.module.notify.util.NotifySettingsObservable;
import app.module.notify.util.NotificationTextExtractor;
import notify.model.MessageEntry;
import notify.util.PackageUtils;
import app.module.notify.data.model.NotifyChangeEvent;
import app.module.notify.data.model.NotifyClickEvent;

import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

/**
 * 通知栏监听
 */
@SuppressLint("NewApi")
public class NotifyService extends NotificationListenerService
        implements NotifyMessageListener, Observer, MessageCallback {

    public static final String TAG = "NotifyService";
    /**
     * Mode 1 and blockType 1 in this class; set in onCreate and null before it.
     */
    public NotifyStrategy listStrategy;
    public NotifyHandler handler;
    /**
     * Set by initReceivers and passed to unregisterReceiver in onDestroy.
     */
    public BroadcastReceiver packageReceiver;
    /**
     * Mode 2 and blockType 2; checked before the list strategy when matching packages.
     */
    public NotifyStrategy blockStrategy;
    /**
     * Used both to schedule the first sweep in onCreate and to cancel it in onDestroy.
     */
    protected static final int SCAN_ACTIVE_NOTIFY = 4369;

    @Override
    public void handleMessage(Message msg) {
        // Any other message is ignored.
        if (msg.what != SCAN_ACTIVE_NOTIFY) {
            return;
        }
        // 开始扫描
        scanActiveNotifications();
        // After the sweep, start or resume is called only for a strategy that is enabled and now
        // holds at least one entry.
        if (listStrategy.isEnabled() && listStrategy.getCount() != 0) {
            start();
        }
        if (blockStrategy.isEnabled() && blockStrategy.getCount() != 0) {
            resume();
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    public List<String> getWhiteList() {
        return listStrategy.getPackages();
    }

    @Override
    public void onMessagesChanged(int mode) {
        NotifySettingsObservable.notifyChanged(NotifyService.this, mode);
    }

    public int getWhiteListCount() {
        return listStrategy.getCount();
    }

    public List<String> getBlockList() {
        return blockStrategy.getPackages();
    }

    public int getBlockListCount() {
        return blockStrategy.getCount();
    }

    /**
     * Called right after an entry is added to the block strategy, with that entry's package.
     */
    public void onBlockedPackage(String packageName) {
    }

    public void setBlockEnabled(boolean enabled) {
        blockStrategy.setEnabled(enabled);
    }

    /**
     * 扫描显示通知
     */
    public final void scanActiveNotifications() {
        // getActiveNotifications can throw SecurityException when the listener is not connected.
        // The exception is caught and logged, so a failed sweep leaves the service running and
        // just adds no entries.
        try {
            StatusBarNotification[] sbns = getActiveNotifications();
            // A null array means there is nothing to sweep.
            if (sbns == null) {
                return;
            }
            NotifyLogger.info(TAG, "===sbns size ====:" + sbns.length);
            for (StatusBarNotification sbn : sbns) {
                // Existing notifications go through the same filter as new ones, so notifications
                // already showing when the sweep runs get captured too.
                onNotificationPosted(sbn);
            }
        } catch (SecurityException securityException) {
            NotifyLogger.debug(TAG, "Failed to dismiss notification.");
            securityException.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both observables deliver to update; the matching deleteObserver calls are in onDestroy.
        NotifySettingsObservable.getInstance(NotifyService.this).addObserver(this);
        NotifyConfigObservable.getInstance(this).addObserver(this);
        initConfig();
        initReceivers();

        // 初始化当前数据列表
        NotifyRepositoryImpl notifyRepository = new NotifyRepositoryImpl(this);
        NotifyBlockList blockList = new NotifyBlockList(this);
        listStrategy = new NotifyListStrategy(notifyRepository, this);
        blockStrategy = new NotifyBlockStrategy(blockList, this);
        // Each strategy is initialised only after both are constructed.
        listStrategy.init();
        blockStrategy.init();

        handler = new NotifyHandler(this);
        // The first sweep runs 300 ms after creation instead of inside onCreate.
        handler.sendEmptyMessageDelayed(SCAN_ACTIVE_NOTIFY, 300);
    }

    public void initConfig() {

    }

    public void initReceivers() {
        packageReceiver = NotifyConfigObservable.registerPackageReceiver(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending sweep is removed first, so it cannot run against strategies that are
        // released just after.
        handler.removeMessages(SCAN_ACTIVE_NOTIFY);
        listStrategy.unregister();
        listStrategy.release();
        blockStrategy.unregister();
        blockStrategy.release();
        pause();
        stop();
        // Pairs with registerPackageReceiver in initReceivers.
        unregisterReceiver(packageReceiver);
        NotifySettingsObservable.getInstance(this).deleteObserver(this);
        NotifyConfigObservable.getInstance(this).deleteObserver(this);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        NotifyLogger.verbose(TAG, "===onNotificationPosted====");
        // 0 means untracked, 1 means the list strategy and 2 means the block strategy.
        int blockType = 0;
        Notification notification = sbn.getNotification();
        NotifyLogger.verbose(TAG, "===pkg====" + sbn.getPackageName() + "====id====" + sbn.getId());
        // 跳过带有这些 flags 的常驻通知
        NotifyLogger.debug(TAG, "===common_no flags====" + notification.flags);
        // Ongoing and no-clear notifications are skipped, whatever other flags they carry.
        if ((notification.flags & (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR)) != 0) {
            // Such notifications are left in the shade and never stored.
            NotifyLogger.debug(TAG, "===common_no flags return====" + notification.flags);
            return;
        }

        //通知管理内判断该通知是否是要过滤掉的应用通知
        if (blockStrategy.contains(sbn.getPackageName())) {
            // Because this check runs first, a package present in both strategies is treated as
            // blocked.
            blockType = 2;
        } else if (listStrategy.contains(sbn.getPackageName())) {
            blockType = 1;
        }

        if (blockType != 0) {
            String pkg = sbn.getPackageName();
            long time = sbn.getPostTime();
            int notifyId = sbn.getId();
            // The extracted strings are the last fallback: element 0 for the title and element 1
            // for the text.
            List<String> notificationStringList = NotificationTextExtractor.extract(notification);
            Bundle bundle = notification.extras;
            String title = bundle.getString(Notification.EXTRA_TITLE);
            if (TextUtils.isEmpty(title)) {
                title = notificationStringList.get(0);
            }
            CharSequence text;
            // The text comes from the first non-empty source in this order: EXTRA_TEXT,
            // EXTRA_INFO_TEXT, EXTRA_BIG_TEXT, EXTRA_SUB_TEXT, tickerText, then the extracted
            // list. For example, a notification with only a big text and a ticker gets the big
            // text.
            if (!TextUtils.isEmpty(bundle.getCharSequence(Notification.EXTRA_TEXT))) {
                text = bundle.getCharSequence(Notification.EXTRA_TEXT);
            } else if (!TextUtils.isEmpty(bundle.getCharSequence(Notification.EXTRA_INFO_TEXT))) {
                text = bundle.getCharSequence(Notification.EXTRA_INFO_TEXT);
            } else if (!TextUtils.isEmpty(bundle.getCharSequence(Notification.EXTRA_BIG_TEXT))) {
                text = bundle.getCharSequence(Notification.EXTRA_BIG_TEXT);
            } else if (!TextUtils.isEmpty(bundle.getCharSequence(Notification.EXTRA_SUB_TEXT))) {
                text = bundle.getCharSequence(Notification.EXTRA_SUB_TEXT);
            } else if (!TextUtils.isEmpty(notification.tickerText)) {
                text = notification.tickerText;
            } else {
                text = notificationStringList.get(1);
            }
            // When both title and text are empty, the notification is only logged; it is neither
            // cancelled nor stored.
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) {
                NotifyLogger.debug(TAG, "===title ====：" + title + "===content====:" + text.toString()
                        + "===pkgname====:" + sbn.getPackageName());
            } else {
                NotifyLogger.info(TAG, "===title==>>>2:" + title + "===content==>>>2:" + text.toString());
                //android 5.0(api21) 之后 调用本方法
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // From API 21 the notification is cancelled by its key; older versions cancel
                    // by package, tag and id.
                    cancelNotification(sbn.getKey());
                } else {
                    cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
                }
                MessageEntry.Builder builder = new MessageEntry.Builder();
                builder.setTitle(title);
                builder.setContent(text.toString());
                builder.setPostTime(time);
                builder.setId(notifyId);
                builder.setPackageName(pkg);
                builder.setAppName(PackageUtils.getAppName(this, pkg));
                // The unique id is the int hash of a random UUID string. It keys the cached
                // content intent that a later click event looks up by id.
                builder.setUniqueId(UUID.randomUUID().toString().hashCode());
                MessageEntry entry = builder.build();
                // Only notifications with a content intent get a cache entry.
                if (notification.contentIntent != null) {
                    PendingIntentCache.put(entry.getUniqueId(), notification.contentIntent);
                }
                if (blockType == 2) {
                    blockStrategy.add(entry);
                    onBlockedPackage(pkg);
                } else {
                    listStrategy.add(entry);
                }
                NotifyLogger.debug(TAG, "===type====" + blockType);
            }
        } else {
            // Untracked packages are only logged, and their notifications stay visible.
            NotifyLogger.debug(TAG, "===package====" + sbn.getPackageName());
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // A removal is only logged, and entries that are already stored are not affected.
        NotifyLogger.verbose(TAG, "===onNotificationRemoved====");
    }


    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof NotifyConfigObservable) {
            if (arg instanceof NotifyChangeEvent) {
                NotifyChangeEvent event = (NotifyChangeEvent) arg;
                // Each non-ignored config change is passed to both strategies with the same data.
                if (!event.isIgnored()) {
                    listStrategy.onConfigChanged(event.getData());
                    blockStrategy.onConfigChanged(event.getData());
                }
            }
        } else if (o instanceof NotifySettingsObservable) {
            if (arg instanceof NotifyClickEvent) {
                NotifyClickEvent detailClickEvent = (NotifyClickEvent) arg;
                if (detailClickEvent.getAction() == NotifyClickEvent.ACTION_CLICK) {
                    NotifyLogger.info(TAG, "===click notify ====:======id=====" + detailClickEvent.getId() + "======pkg name=====" + detailClickEvent.getPackageName());
                    // A click replays the content intent cached in onNotificationPosted for that
                    // id and package.
                    PendingIntentCache.dispatch(this, detailClickEvent.getId(), detailClickEvent.getPackageName());
                } else if (detailClickEvent.getAction() == NotifyClickEvent.ACTION_CHANGED) {
                    // 撤销通知列表
                    if (detailClickEvent.getMode() == 1) {
                        // Mode 1 clears the list strategy and mode 2 clears the block strategy;
                        // any other mode does nothing.
                        listStrategy.cancelAll();
                    } else if (detailClickEvent.getMode() == 2) {
                        blockStrategy.cancelAll();
                    }
                } else if (detailClickEvent.getAction() == NotifyClickEvent.ACTION_SWITCH) {
                    // Turning a switch on sweeps active notifications first, so start or resume
                    // sees the updated count. Unlike handleMessage, this path does not check
                    // isEnabled.
                    if (detailClickEvent.isOpen()) {
                        //打开开关
                        scanActiveNotifications();
                        if (detailClickEvent.getMode() == 1) {
                            if (listStrategy.getCount() != 0) {
                                start();
                            }
                        } else if (detailClickEvent.getMode() == 2) {
                            if (blockStrategy.getCount() != 0) {
                                resume();
                            }
                        }
                    } else {
                        //关闭开关
                        if (detailClickEvent.getMode() == 1) {
                            // Turning a switch off calls pause for mode 1 and stop for mode 2,
                            // mirroring start and resume above.
                            pause();
                        } else if (detailClickEvent.getMode() == 2) {
                            stop();
                        }
                    }
                }
            }
        }
    }
}
