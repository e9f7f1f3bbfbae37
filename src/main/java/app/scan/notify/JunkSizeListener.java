/*
 * Receives the junk size from a CleanService scan and decides which message, if any, the scheduler
 * sends: a size message at 200 MB or more, otherwise a reminder when the last clean is over two
 * days old.
 */
package app.scan.notify;

import com.module.clean.service.CleanService;

import core.base.AppLog;
import lib.core.manager.prefs.Preferences;

public class JunkSizeListener implements CleanService.OnJunkSizeListener {
    public final NotificationScheduler scheduler;

    public JunkSizeListener(NotificationScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onJunkSize(long shouldCleanSize) {
        AppLog.log("notification", shouldCleanSize + "");
        // 200MB
        if (shouldCleanSize >= 209715200L) {
            // Above 1 GiB the size is shown in whole GB, otherwise in whole MB, both by integer
            // division: 1610612736 bytes gives "1GB", 314572800 gives "300MB", and exactly
            // 1073741824 gives "1024MB".
            NotificationMessage message = new NotificationMessage(1,
                    NotificationScheduler.getContext(scheduler).getString(2131821039,
                            shouldCleanSize > 1073741824L ? shouldCleanSize / 1073741824L + "GB" : shouldCleanSize / 1048576L + "MB"));
            NotificationScheduler.sendNotification(scheduler, message);
            // Stored in whole MB, e.g. 300 for 314572800 bytes.
            NotificationScheduler.lastJunkSize = (shouldCleanSize / 1048576L);

        } else {
            // 2 days
            if (System.currentTimeMillis() - Preferences.getInstance().getLastCleanTime() > 172800000L) {
                // Reached only when the last clean is older than two days; otherwise nothing is
                // sent and the day's flag stays unset, so a later scheduled hour can try again.
                NotificationMessage message = new NotificationMessage(2,
                        NotificationScheduler.getContext(scheduler).getString(2131821038,
                                "2"));
                NotificationScheduler.sendNotification(scheduler, message);
            }

        }
    }
}
