/*
 * Schedules junk notifications by observing a shared time source. On a tick whose local hour is
 * 09, 20 or 21, and whose date key is not yet marked in preferences, it starts a junk scan.
 * JunkSizeListener picks the message and calls back into sendNotificationContent, which marks the
 * date and posts through a junk NotificationSender. The instance stays registered with the time
 * source until stop is called.
 */
package app.scan.notify;

import android.content.Context;

import core.base.AppLog;
import com.platform.base.event.TimeObservable;
import lib.core.manager.prefs.Preferences;

import clean.scan.JunkScanner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

/**
 * <p>
 * 推送调度,主动推送
 */
public class NotificationScheduler implements Observer {

    /**
     * Junk size in whole MB that last triggered a size message, written by JunkSizeListener.
     */
    public static long lastJunkSize;
    /**
     * Set on a matching tick before the scan starts and used as the preference key when sending,
     * so a send relies on update having run first.
     */
    public String currentDate;
    public final String TAG = NotificationScheduler.class.getSimpleName();
    /**
     * 小时格式
     */
    public SimpleDateFormat hourFormat = new SimpleDateFormat("HH", Locale.US);
    /**
     * 日期格式
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * 一天推多少次,每次推完之后记录下
     */
    public String[] hours = new String[]{"09", "20", "21"};
    /**
     * 上下文
     */
    public Context context;
    /**
     * 小时List
     */
    public final List<String> hourList;
    public JunkScanner client;

    /**
     * 构造函数
     */
    public NotificationScheduler(Context context) {
        this.context = context;
        // Registering in the constructor means each new instance receives ticks at once, until
        // stop removes it.
        TimeObservable.getInstance(this.context).addObserver(this);
        // Matches only two-digit hour strings such as "09", which is what hourFormat produces.
        hourList = Arrays.asList(hours);
        client = new JunkScanner();
        AppLog.log(TAG, hourFormat.format(new Date()));
    }

    public static Context getContext(NotificationScheduler scheduler) {
        return scheduler.context;
    }

    /**
     * 更新
     */
    @Override
    public void update(Observable o, final Object arg) {
        if (o instanceof TimeObservable) {
            String date = hourFormat.format(new Date());
            AppLog.log("notification", "send");
            if (hourList.contains(date)) {
                currentDate = dateFormat.format(new Date());
                // The key is the formatted date itself, so each calendar day has its own flag.
                if (!Preferences.getInstance().getStore().getBoolean(currentDate, false)) {
                    AppLog.log("notification", "key---" + currentDate);
                    List list = new ArrayList();
                    // The scan result comes back through JunkSizeListener, which may call
                    // sendNotificationContent.
                    client.scan(list, new JunkSizeListener(this));
                }
            }
        }
    }

    public static void sendNotification(NotificationScheduler scheduler, NotificationMessage message) {
        scheduler.sendNotificationContent(message);
    }

    /**
     * 发送通知
     */
    public final void sendNotificationContent(NotificationMessage message) {
        AppLog.log("notification", "send--->");
        // Marks the day before posting, so later ticks on the same day skip the scan.
        Preferences.getInstance().getStore().putBoolean(currentDate, true);
        // Always uses the junk content, whatever the message's type field holds.
        NotificationSender sender = NotificationFactory.create(100003);
        sender.setData(message.getText());
        sender.show();
    }

    /**
     * 停止
     */
    public void stop() {
        TimeObservable.getInstance(context).deleteObserver(this);
    }
}
