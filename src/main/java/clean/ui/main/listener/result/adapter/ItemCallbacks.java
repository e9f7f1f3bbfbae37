/*
 * Groups the one callback the result list uses to hand the tap on its last row to its host.
 */
package clean.ui.main.listener.result.adapter;

public final class ItemCallbacks {

    private ItemCallbacks() {
    }

    public interface Listener {
        /**
         * The list's last row, "Clean again", was tapped.
         */
        void returnToMain();
    }
}
