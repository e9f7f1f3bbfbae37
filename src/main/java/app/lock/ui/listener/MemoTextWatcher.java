/*
 * Watches MemoFragment's answer field. After each edit it updates the fragment's counter text and
 * the confirm button's background and clickability; the callbacks before and during a change do
 * nothing.
 */
package app.lock.ui.listener;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;

import com.module.applockmodule.R;

public class MemoTextWatcher implements TextWatcher {

    public final MemoFragment memoFragment;

    public MemoTextWatcher(MemoFragment fragment) {
        this.memoFragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void afterTextChanged(Editable s) {
        // Empty text resets the counter to "0/30", greys out and disables confirm. Lengths 1 to 30
        // show a counter, e.g. 12 gives "12/30", and enable it. Over 30, counter and button keep
        // their last state.
        int count = s.length();
        if (count == 0) {
            memoFragment.tipNumberText.setText("0/30");
            memoFragment.confirmButton.setBackground(memoFragment.getResources().getDrawable(R.drawable.applock_unbtn));
            // Only button clicks are blocked. The IME Done action still reaches submitAnswer,
            // whose empty check covers that case.
            memoFragment.confirmButton.setClickable(false);

        }
        if (count <= 30 && count > 0) {
            // Builds the counter text from the current length, for example 5 gives "5/30".
            StringBuffer buffer = new StringBuffer();
            buffer.append(count).append("/30");

            memoFragment.tipNumberText.setText(buffer.toString());
            memoFragment.confirmButton.setBackground(memoFragment.getResources().getDrawable(R.drawable.applock_btn));
            memoFragment.confirmButton.setClickable(true);
        }
    }
}
