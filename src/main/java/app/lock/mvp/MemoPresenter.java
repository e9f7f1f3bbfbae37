/*
 * Passes every read and write of the security question index and answer straight through to
 * MemoModel, with no checks or caching of its own; MemoView is the view type given to
 * BasePresenter.
 */
package app.lock.mvp;

import app.lock.mvp.model.MemoModel;

import com.app.base.ui.mvp.BasePresenter;

/**
 * Reads and saves the security question and answer for MemoFragment.
 */
public class MemoPresenter extends BasePresenter<MemoView> {

    public final MemoModel model;

    public MemoPresenter(MemoModel model) {
        this.model = model;
    }

    public String getAnswer() {
        return model.getAnswer();
    }

    public int getQuestionIndex() {
        return model.getQuestionIndex();
    }

    public void saveAnswer(String answer) {
        model.saveAnswer(answer);
    }

    public void saveQuestionIndex(int index) {
        model.saveQuestionIndex(index);
    }
}
