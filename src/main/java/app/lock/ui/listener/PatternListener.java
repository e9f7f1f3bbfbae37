/*
 * Checks a finished pattern from PatternLockView before passing it to SetPasswordFragment.onInput
 * with the pattern lock type, and returns the outcome to the view.
 */
package app.lock.ui.listener;

import android.widget.Toast;

import app.common.AppConfig;

import com.module.applockmodule.R;
import com.module.applockmodule.widget.PatternLockView;

import java.util.List;

public class PatternListener implements PatternLockView.OnPatternListener {

    public final SetPasswordFragment owner;

    public PatternListener(SetPasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPatternComplete(List<Integer> pattern) {
        // Patterns of one to three dots are too short
        if (!pattern.isEmpty() && pattern.size() <= 3) {
            Toast.makeText(owner.getContext(), R.string.applock_password_one_tip, Toast.LENGTH_SHORT).show();
            owner.handler.postDelayed(() -> {
                // patternView is read when the delayed task runs, and a null view is skipped.
                if (owner.patternView != null) {
                    owner.patternView.clearPattern();
                }
            }, SetPasswordFragment.CLEAR_DELAY);
            // A rejected pattern never reaches onInput.
            return false;
        }
        return owner.onInput(pattern, AppConfig.LOCK_TYPE_PATTERN);
    }

    @Override
    public void onPatternStart() {
    }
}
