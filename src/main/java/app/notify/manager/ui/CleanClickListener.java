package app.notify.manager.ui;

import android.view.View;

/**
 * Routes the clean button to the fragment, which deletes every selected entry.
 */
public  class CleanClickListener implements View.OnClickListener {
    public final NotifyManagerFragment presenter;

    public CleanClickListener(NotifyManagerFragment notifyManagerFragment) {
        presenter = notifyManagerFragment;
    }

    @Override
    public void onClick(View v) {
        presenter.cleanSelected();
    }
}
