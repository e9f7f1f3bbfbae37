/*
 * Connects NumberLockView to SetPasswordFragment. A finished digit sequence goes to owner.onInput
 * with the number lock type, and its boolean result is handed back to the view. Each digit added
 * or removed toggles the filled state of the indicator at the same index in owner.digitLayout.
 */
package app.lock.ui.listener;

import app.common.AppConfig;

import com.module.applockmodule.widget.LockScreenInputView;
import com.module.applockmodule.widget.NumberLockView;

import java.util.List;

public class NumberLockListener implements NumberLockView.OnNumberListener {
    public final SetPasswordFragment owner;

    public NumberLockListener(SetPasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onNumberComplete(List<Integer> number) {
        return owner.onInput(number, AppConfig.LOCK_TYPE_NUMBER);
    }

    @Override
    public void onDigitRemoved(final int index) {
        // The index must match a child of digitLayout, and that child must be a
        // LockScreenInputView, or the cast or the call fails.
        final LockScreenInputView inputView = (LockScreenInputView) owner.digitLayout.getChildAt(index);
        inputView.setFilled(false);
    }

    @Override
    public void onDigitAdded(final int index) {
        final LockScreenInputView inputView = (LockScreenInputView) owner.digitLayout.getChildAt(index);
        inputView.setFilled(true);
        // Adding a digit clears any error mark on that indicator and plays its input animation.
        inputView.setError(false);
        inputView.startInputAnimation();
    }

    @Override
    public void onCleared() {
    }
}
