/*
 * Shows either a number pad or a pattern grid and sends each finished entry from the two listeners
 * to onInput. The unlock flag comes from the arguments and is read in onViewCreated, so
 * newInstance is the way to get unlock mode. When setting a password, the first entry is kept in
 * firstInput and compared with the second: a match goes to the host's onPasswordSet, and a
 * mismatch clears firstInput so both entries start over. When unlocking, the host gets
 * onUnlockSuccess or onPasswordError. The host activity must be a GestureUnlockActivity, because
 * it is cast without a check.
 */
package app.lock.ui.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.common.AppConfig;
import applock.util.GestureKeyUtils;

import com.module.applockmodule.R;
import com.module.applockmodule.ui.main.GestureUnlockActivity;
import com.module.applockmodule.widget.LockScreenInputView;
import com.module.applockmodule.widget.NumberLockView;
import com.module.applockmodule.widget.PatternLockView;

import java.util.ArrayList;
import java.util.List;

/**
 * Password input of GestureUnlockActivity, as a number code or a pattern. To set a password it is
 * entered twice and the two must match; to unlock, the input is checked against the stored one
 * (GestureKeyUtils) of the stored type.
 */
public class SetPasswordFragment extends Fragment {

    /**
     * Argument key. When it is missing or the arguments are null, unlock is false and the fragment
     * sets a password.
     */
    public static final String ARG_UNLOCK = "unlock";
    /** How long a refused pattern stays on screen. */
    public static final long CLEAR_DELAY = 500L;

    /**
     * Main-looper handler for the delayed pattern clears. Its pending posts are dropped in
     * onDestroyView, so they never run against a view that is gone.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean unlock;
    /**
     * The type now on screen, either AppConfig.LOCK_TYPE_PATTERN or LOCK_TYPE_NUMBER. The switch
     * button flips it, and showError checks it.
     */
    public int type;
    /** The first entry while setting a password. */
    public List<Integer> firstInput;

    public TextView tipText;
    public ViewGroup digitLayout;
    public NumberLockView numberView;
    public PatternLockView patternView;
    public TextView switchButton;
    public TextView forgotText;

    public static SetPasswordFragment newInstance(boolean unlock) {
        SetPasswordFragment fragment = new SetPasswordFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_UNLOCK, unlock);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_set_password, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before showType below, because showType uses it to choose the tip text.
        unlock = getArguments() != null && getArguments().getBoolean(ARG_UNLOCK);
        tipText = view.findViewById(R.id.text_tip);
        digitLayout = view.findViewById(R.id.layout_digits);
        numberView = view.findViewById(R.id.number_lock_view);
        patternView = view.findViewById(R.id.pattern_lock_view);
        switchButton = view.findViewById(R.id.btn_switch_type);
        forgotText = view.findViewById(R.id.text_forgot);

        numberView.setOnNumberListener(new NumberLockListener(this));
        patternView.setOnPatternListener(new PatternListener(this));
        // Only setting a password lets the user change type, and only unlocking offers the forgot
        // link.
        switchButton.setVisibility(unlock ? View.GONE : View.VISIBLE);
        forgotText.setVisibility(unlock ? View.VISIBLE : View.GONE);
        // Switching calls showType, which also drops any first entry, so a switch in the middle of
        // setup restarts it.
        switchButton.setOnClickListener(v -> showType(type == AppConfig.LOCK_TYPE_PATTERN
                ? AppConfig.LOCK_TYPE_NUMBER : AppConfig.LOCK_TYPE_PATTERN));
        forgotText.setOnClickListener(v -> ((GestureUnlockActivity) requireActivity()).showForgotDialog());
        // Unlocking opens on the stored type so the input matches what was saved; setting a
        // password always starts with the pattern.
        showType(unlock ? AppConfig.INSTANCE.getLockType() : AppConfig.LOCK_TYPE_PATTERN);
    }

    @Override
    public void onDestroyView() {
        // A null token removes every pending callback and message of this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /** Shows the input of the type and starts the entry over. */
    public void showType(int type) {
        this.type = type;
        // Dropping the half-set password means the confirmation never compares two entries of
        // different types.
        firstInput = null;
        boolean pattern = type == AppConfig.LOCK_TYPE_PATTERN;
        patternView.clearPattern();
        patternView.setVisibility(pattern ? View.VISIBLE : View.GONE);
        numberView.setVisibility(pattern ? View.GONE : View.VISIBLE);
        // INVISIBLE rather than GONE keeps the digit row's space in the layout while the pattern
        // is shown.
        digitLayout.setVisibility(pattern ? View.INVISIBLE : View.VISIBLE);
        switchButton.setText(pattern ? R.string.applock_use_number : R.string.applock_use_pattern);
        showTip(pattern ? (unlock ? R.string.applock_unlock_pattern : R.string.applock_draw_pattern)
                : (unlock ? R.string.applock_unlock_number : R.string.applock_enter_number), false);
    }

    public void showTip(int text, boolean error) {
        tipText.setText(text);
        tipText.setTextColor(error ? ContextCompat.getColor(requireContext(), R.color.danger_color)
                : ContextCompat.getColor(requireContext(), R.color.white));
    }

    /**
     * A complete number code (type 1) or pattern (type 2). Returns false when it was refused.
     */
    public boolean onInput(List<Integer> input, int type) {
        // An entry is also refused once the fragment is detached, because requireActivity would
        // throw then.
        if (input == null || input.isEmpty() || !isAdded()) {
            return false;
        }
        GestureUnlockActivity host = (GestureUnlockActivity) requireActivity();
        if (unlock) {
            // The type is checked first, and && short-circuits. For example, with a number code
            // stored, a drawn pattern is refused without calling verifyGesture.
            if (type == AppConfig.INSTANCE.getLockType() && GestureKeyUtils.verifyGesture(requireContext(), input)) {
                host.onUnlockSuccess();
                return true;
            }
            showError(R.string.applock_password_wrong);
            host.onPasswordError();
            return false;
        }
        if (firstInput == null) {
            // The entry is copied, so later changes to the listener's list leave the kept first
            // entry as it is.
            firstInput = new ArrayList<>(input);
            showTip(type == AppConfig.LOCK_TYPE_PATTERN ? R.string.applock_draw_again : R.string.applock_enter_again, false);
            // After CLEAR_DELAY the grid is cleared, so the second drawing starts on an empty
            // grid.
            handler.postDelayed(patternView::clearPattern, CLEAR_DELAY);
            return true;
        }
        // List.equals compares element by element in order: [1, 2, 3] matches [1, 2, 3], but [1,
        // 3, 2] does not.
        if (firstInput.equals(input)) {
            host.onPasswordSet(firstInput, type);
            return true;
        }
        // A mismatch restarts from the first entry, not just the second.
        firstInput = null;
        showError(R.string.applock_not_match);
        return false;
    }

    /** The tip turns red, the input shakes, a pattern is cleared a moment later. */
    public void showError(int text) {
        showTip(text, true);
        // Uses the type on screen, not the type passed to onInput.
        if (type == AppConfig.LOCK_TYPE_PATTERN) {
            GestureKeyUtils.shakeView(patternView);
            handler.postDelayed(patternView::clearPattern, CLEAR_DELAY);
        } else {
            // Every child of digitLayout is cast to LockScreenInputView, so the layout must hold
            // only those.
            for (int i = 0; i < digitLayout.getChildCount(); i++) {
                ((LockScreenInputView) digitLayout.getChildAt(i)).setError(true);
            }
            GestureKeyUtils.shakeView(digitLayout);
        }
    }
}
