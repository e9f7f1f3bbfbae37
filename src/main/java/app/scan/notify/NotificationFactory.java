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
        // type must be 100001, 100002 or 100003. Any other value leaves content null, and the
        // NotificationSender constructor then throws NullPointerException.
        switch (type) {
            case 100001:
                content = new VirusDangerNotification();
                break;
            case 100002:
                content = new VirusSafeNotification();
                break;
            case 100003:
                content = new JunkNotificationContent();
                break;
        }
        return new NotificationSender(content);
    }
}
