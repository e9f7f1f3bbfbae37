package app.scan.notify;

/**
 * <p>
 * 通知栏工厂
 */
public class NotificationFactory {
    /**
     * 创建通知栏
     */
    public static NotificationSender create(int type) {
        BaseNotificationContent<String> content = null;
        // type must be 100001 or 500001 (danger), 100002 or 600001 (safe), or 100003. Any other
        // value leaves content null, and the NotificationSender constructor then throws
        // NullPointerException.
        switch (type) {
            case 100001:
            case 500001:
                content = new VirusDangerNotification();
                break;
            case 100002:
            case 600001:
                content = new VirusSafeNotification();
                break;
            case 100003:
                content = new JunkNotificationContent();
                break;
        }
        return new NotificationSender(content);
    }
}
