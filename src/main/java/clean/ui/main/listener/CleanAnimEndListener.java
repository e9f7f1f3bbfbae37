package clean.ui.main.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.event.EndPageEvent;
import app.util.Events;

import com.module.clean.ui.main.CleanActivity;

/**
 * Listener that runs when the clean animation ends.
 */
public class CleanAnimEndListener extends AnimatorListenerAdapter {

    public final CleanActivity activity;

    public CleanAnimEndListener(CleanActivity activity) { this.activity = activity; }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.showNoJunk();
        EndPageEvent endPageEvent = new EndPageEvent();
        Events.post(endPageEvent);
    }
}
