/*
 * Holds the empty interface that marks the page hosting the result list.
 */
package clean.ui.main.listener.result.adapter;

public final class ShowCallbacks {

    private ShowCallbacks() {
    }

    /**
     * The page that shows the list. The list calls none of its methods.
     */
    public interface Listener {
    }
}
