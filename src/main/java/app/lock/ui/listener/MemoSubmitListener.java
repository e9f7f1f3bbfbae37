/*
 * Forwards confirm-button clicks to MemoFragment.submitAnswer, whose own guard blocks repeat
 * submits.
 */
package app.lock.ui.listener;

import android.view.View;

public class MemoSubmitListener implements View.OnClickListener {
    public final MemoFragment memoFragment;

    public MemoSubmitListener(MemoFragment fragment) {
        this.memoFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        memoFragment.submitAnswer();
    }
}
