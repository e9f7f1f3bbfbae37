/*
 * Keeps the question index and answer under two fixed keys through PrefsHelper. Each save writes
 * straight to preferences and each get reads back from them, so the object holds no copy of either
 * value.
 */
package app.lock.mvp.model;

import android.content.Context;

import app.util.PrefsHelper;

/**
 * The security question (its index in R.array.questions) and its answer, in the default
 * SharedPreferences.
 */
public class MemoModel {

    public static final String KEY_ANSWER = "memo_answer";
    public static final String KEY_QUESTION_INDEX = "memo_question_index";

    public final PrefsHelper prefs;

    public MemoModel(Context context) {
        this.prefs = PrefsHelper.getInstance(context);
    }

    public String getAnswer() {
        return prefs.getString(KEY_ANSWER, "");
    }

    public void saveAnswer(String answer) {
        prefs.putString(KEY_ANSWER, answer);
    }

    public int getQuestionIndex() {
        // Until an index has been saved, the first question (index 0) is returned.
        return prefs.getInt(KEY_QUESTION_INDEX, 0);
    }

    public void saveQuestionIndex(int index) {
        prefs.putInt(KEY_QUESTION_INDEX, index);
    }
}
