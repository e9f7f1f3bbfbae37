/*
 * Builds a 4 x 3 grid of text keys in code and keeps the digits typed so far in a list. Every
 * added or removed digit is reported to the listener by its index, so the caller can fill or empty
 * its dots. The fourth digit sends a copy of the code, and clear then empties the list one digit
 * at a time. The listener is optional; without it the keys still change the list.
 */
package com.module.applockmodule.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A number pad (1-9, 0 and delete) that collects a code of a fixed length. Each key is tagged with
 * its digit ("0".."9") or "delete". Once the code is complete it goes to the listener and the pad
 * starts over.
 */
public class NumberLockView extends LinearLayout {

    /**
     * The number of digits in a code; the pad takes no more.
     */
    public static final int LENGTH = 4;
    public static final String TAG_DELETE = "delete";

    public interface OnNumberListener {
        /** The whole code; true when it was accepted. */
        boolean onNumberComplete(List<Integer> number);

        void onDigitRemoved(int index);

        void onDigitAdded(int index);

        void onCleared();
    }

    private final List<Integer> digits = new ArrayList<>();
    private OnNumberListener listener;

    public NumberLockView(Context context) {
        this(context, null);
    }

    public NumberLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The empty key is a blank placeholder that keeps 0 under 8 and delete under 9.
        String[][] keys = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", TAG_DELETE}};
        for (String[] row : keys) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (String key : row) {
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setTextColor(Color.WHITE);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                // Each key is 64 dp high, and its width is an equal share of the row.
                int height = (int) (64 * getResources().getDisplayMetrics().density);
                line.addView(button, new LayoutParams(0, height, 1f));
                // The placeholder gets no tag or click listener, so pressing it does nothing.
                if (key.isEmpty()) {
                    continue;
                }
                button.setTag(key);
                button.setText(TAG_DELETE.equals(key) ? "\u232B" : key);
                button.setOnClickListener(this::onKey);
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnNumberListener(OnNumberListener listener) {
        this.listener = listener;
    }

    private void onKey(View key) {
        if (TAG_DELETE.equals(key.getTag())) {
            // Delete with nothing entered does nothing. Otherwise the index reported is the slot
            // just emptied: with 3 digits entered, index 2.
            if (!digits.isEmpty()) {
                digits.remove(digits.size() - 1);
                if (listener != null) {
                    listener.onDigitRemoved(digits.size());
                }
            }
            return;
        }
        // Keeps the list from ever holding more than LENGTH digits.
        if (digits.size() >= LENGTH) {
            return;
        }
        digits.add(Integer.parseInt((String) key.getTag()));
        if (listener != null) {
            listener.onDigitAdded(digits.size() - 1);
        }
        if (digits.size() == LENGTH) {
            // A copy is needed because clear() empties digits right after.
            List<Integer> number = new ArrayList<>(digits);
            if (listener != null) {
                listener.onNumberComplete(number);
            }
            // Order for the fourth digit: onDigitAdded(3), onNumberComplete, onDigitRemoved for 3,
            // 2, 1 and 0, then onCleared.
            clear();
        }
    }

    /** Removes the entered digits, last first. */
    public void clear() {
        // Reports each removed index from last to first; onCleared is called even when there was
        // nothing to remove.
        while (!digits.isEmpty()) {
            digits.remove(digits.size() - 1);
            if (listener != null) {
                listener.onDigitRemoved(digits.size());
            }
        }
        if (listener != null) {
            listener.onCleared();
        }
    }
}
