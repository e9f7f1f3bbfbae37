/*
 * Forwards clicks on the clean button to the fragment's cleanSelected, which deletes the selected
 * entries.
 */
package app.notify.manager.ui;

import android.view.View;

public  class CleanClickListener implements View.OnClickListener {
    public final NotifyManagerFragment fragment;

    public CleanClickListener(NotifyManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.cleanSelected();
    }
}
