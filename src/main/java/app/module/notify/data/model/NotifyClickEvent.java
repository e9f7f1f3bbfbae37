/*
 * Defines an immutable event for the notification cleaner. Each static factory fills only the
 * fields its action uses and leaves the rest at 0, null or false. Posters build events here, and
 * NotifySettingsObservable delivers them.
 */
package app.module.notify.data.model;

/**
 * An event of the notification cleaner. action 17: the stored messages of strategy mode (1: the
 * message list, 2: the block list) changed; 18: the switch of mode was turned on or off (open);
 * 19: a stored message was tapped (id: its unique id, packageName: its app).
 */
public class NotifyClickEvent {

    public static final int ACTION_CHANGED = 17;
    public static final int ACTION_SWITCH = 18;
    public static final int ACTION_CLICK = 19;

    private final int action;
    private final int mode;
    private final int id;
    private final String packageName;
    private final boolean open;

    /**
     * The constructor accepts any combination of values. The factories below are what keep unused
     * fields at their defaults.
     */
    public NotifyClickEvent(int action, int mode, int id, String packageName, boolean open) {
        this.action = action;
        this.mode = mode;
        this.id = id;
        this.packageName = packageName;
        this.open = open;
    }

    public static NotifyClickEvent changed(int mode) {
        // A change event carries only mode. Its id is 0, its package is null and open is false.
        return new NotifyClickEvent(ACTION_CHANGED, mode, 0, null, false);
    }

    public static NotifyClickEvent switched(int mode, boolean open) {
        // NotifySettingPresenter posts this event with mode 1 whenever the cleaner switch is
        // tapped.
        return new NotifyClickEvent(ACTION_SWITCH, mode, 0, null, open);
    }

    public static NotifyClickEvent clicked(int uniqueId, String packageName) {
        // A click event leaves mode at 0, so readers must branch on action before reading mode.
        return new NotifyClickEvent(ACTION_CLICK, 0, uniqueId, packageName, false);
    }

    public int getAction() {
        return action;
    }

    public int getMode() {
        return mode;
    }

    public int getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isOpen() {
        return open;
    }
}
