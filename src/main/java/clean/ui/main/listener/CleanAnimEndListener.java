/*
 * When the clean animation finishes, the activity switches to its no-junk view. An EndPageEvent is
 * then posted on the EventBus, so subscribers learn the end page has been reached after that view
 * change.
 */
package clean.ui.main.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.common.module.event.EndPageEvent;
import app.core.base.event.EventBus;

import com.module.clean.ui.main.CleanActivity;

public class CleanAnimEndListener extends AnimatorListenerAdapter {

    public final CleanActivity activity;

    public CleanAnimEndListener(CleanActivity activity) { this.activity = activity; }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.showNoJunk();
        EndPageEvent endPageEvent = new EndPageEvent();
        EventBus.post(endPageEvent);
    }
}
