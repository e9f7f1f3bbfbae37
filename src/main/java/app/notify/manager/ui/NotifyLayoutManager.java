/*
 * Vertical list layout whose scrolling follows the fragment's scrollLocked flag: while the flag is
 * true the list cannot scroll vertically, and the flag is read again on each call.
 */
package app.notify.manager.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class NotifyLayoutManager extends LinearLayoutManager {

    public final NotifyManagerFragment fragment;

    public NotifyLayoutManager(NotifyManagerFragment fragment, Context context) {
        super(context);
        this.fragment =fragment;
    }

    @Override
    public boolean canScrollVertically() {
        return !fragment.scrollLocked;
    }
}
