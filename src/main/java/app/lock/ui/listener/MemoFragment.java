/*
 * Sets up the security question: the user picks one of four questions and types an answer, and the
 * presenter stores both the answer and the question index. When an answer was already stored,
 * submitting overwrites it and goes back. Otherwise, usage-access permission is obtained first and
 * then saveAndUnlock stores the answer and calls GestureUnlockActivity.onUnlockSuccess. That
 * permission step opens system settings and then polls every 100 ms, with onActivityResult as a
 * second path back. On first setup, when a fingerprint is available, a dialog offers to turn on
 * fingerprint unlock.
 */
package app.lock.ui.listener;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.AppConfig;
import app.common.ScreenUtils;
import app.lock.mvp.MemoPresenter;
import app.lock.mvp.MemoView;
import app.lock.mvp.model.MemoModel;
import applock.util.PermissionToast;
import applock.util.UsageAccessUtils;
import com.app.base.ui.mvp.BaseFragment;
import app.util.KeyboardUtils;
import app.util.PrefsHelper;

import com.module.applockmodule.R;
import com.module.applockmodule.ui.main.GestureUnlockActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.anko.ToastsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.angmarch.views.NiceSpinner;

import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

public class MemoFragment extends BaseFragment<MemoPresenter> implements MemoView {

    public NiceSpinner questionSpinner;
    public TextView tipNumberText;
    /**
     * True while the KEY_APP_LOCK_STATE pref is not set to true. It is read once, when the
     * fragment object is built, and decides the fingerprint setup and the onResume clearing.
     */
    public boolean firstSetup = !PrefsHelper.getInstance(context).getBoolean(GestureUnlockActivity.KEY_APP_LOCK_STATE, false);
    public EditText resultEdit;
    public TextView questionText;
    public Button confirmButton;
    public TextView descriptionText;
    public String[] questions;
    /**
     * Loaded in initData. A non-empty value means an answer is being changed, not set up for the
     * first time.
     */
    public String savedAnswer;
    /**
     * Starts at the stored index and then follows the spinner; it is saved together with the
     * answer.
     */
    public int selectedQuestion;
    /**
     * Holds the usage-access poll. It is replaced on each request and disposed in onDestroy.
     */
    public Disposable timerSubscription;
    /**
     * Tags the usage-access settings launch so that onActivityResult can recognize its return.
     */
    public int requestCode = 1;
    public ConstraintLayout rootLayout;
    /**
     * Blocks repeat submits. It is cleared on empty input and in onStop; a successful submit
     * leaves it set.
     */
    public boolean submitting = false;
    /**
     * Built on first show and kept, so later calls only show it again.
     */
    public AlertDialog fingerHintDialog = null;
    public FingerprintIdentify fingerprintIdentify;

    public static MemoFragment newInstance() {
        return new MemoFragment();
    }

    /**
     * Called from onResume, so the question label stays hidden whenever an answer is already
     * stored.
     */
    public void hideQuestionIfSet() {
        if (hasSavedAnswer()) {
            questionText.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        tipNumberText = view.findViewById(R.id.applock_memo_tip_number);
        resultEdit = view.findViewById(R.id.applock_memo_result_edt);
        questionSpinner = view.findViewById(R.id.applock_memo_question_spinner);
        questionText = view.findViewById(R.id.applock_memo_question_tv);
        confirmButton = view.findViewById(R.id.applock_memo_btn);
        descriptionText = view.findViewById(R.id.applock_memo_description_txt);
        rootLayout = view.findViewById(R.id.fragment_applock_memo_llyt);
        // The button and the IME Done action both end in submitAnswer.
        confirmButton.setOnClickListener(new MemoSubmitListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The permission is checked again here because the user may leave settings without
        // granting it.
        if (requestCode == this.requestCode) {
            PermissionToast.cancelPermissionToast();
            if (UsageAccessUtils.hasUsageStatsPermission(context)) {
                saveAndUnlock();
            } else {
                ToastsKt.toast(context, R.string.applock_no_permission);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the poll so its callback cannot start an activity or save after the fragment is
        // gone.
        if (timerSubscription != null) {
            timerSubscription.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When changing an existing answer, the field is emptied on every resume; on first setup,
        // typed text is kept.
        if (!firstSetup) {
            resultEdit.setText("");
        }
        hideQuestionIfSet();
    }

    @Override
    public void onStart() {
        super.onStart();
        setStatusBarColor(R.color.green);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Resets the guard so a submit made after returning to this screen is accepted.
        submitting = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.applock_memo_fragment;
    }

    @Override
    public void initData() {
        // fingerprintIdentify is only created on first setup, and the check below reads it only when
        // firstSetup is true.
        if (firstSetup) {
            fingerprintIdentify = new FingerprintIdentify(context);
            fingerprintIdentify.init();
        }

        questions = getResources().getStringArray(R.array.questions);
        savedAnswer = presenter.getAnswer();
        selectedQuestion = presenter.getQuestionIndex();
        resultEdit.setFocusable(true);
        resultEdit.requestFocus();
        // The spinner shows these four strings in this order, so the stored index 0 to 3 refers to
        // this list.
        List<String> questionList = new ArrayList<>(Arrays.asList(getResources().getString(R.string.applock_memo_question_color),
                getResources().getString(R.string.applock_memo_question_birthday),
                getResources().getString(R.string.applock_memo_question_name),
                getResources().getString(R.string.applock_memo_question_in)));
        questionSpinner.attachDataSource(questionList);
        questionSpinner.setSelectedIndex(selectedQuestion);
        questionSpinner.setOnSpinnerItemSelectedListener((parent, view, position, id) -> selectedQuestion = position);
        resultEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Done submits like the button and then hides the keyboard; returning true consumes the
        // action, and any other action falls through.
        resultEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitAnswer();
                KeyboardUtils.hideSoftInput(resultEdit);

                return true;
            }
            return false;
        });
        resultEdit.addTextChangedListener(new MemoTextWatcher(this));

        if (firstSetup && fingerprintIdentify.isFingerprintEnable()) {
            showFingerHintDialog();
        }
    }

    public final void showFingerHintDialog() {
        // Only the first call builds the dialog and sizes its window; later calls just show it
        // again.
        if (fingerHintDialog == null) {
            fingerHintDialog = new AlertDialog.Builder(context, R.style.Dialog).setCancelable(false).create();
            View view = buildFingerHintView(fingerHintDialog);
            fingerHintDialog.setView(view);
            // The context is cast to Activity, and the dialog is shown only while that activity is
            // not finishing.
            if (context != null && !((Activity) context).isFinishing()) {
                fingerHintDialog.show();
                // The window is sized after show(). For example, a 1080 px wide screen gives
                // (int)(0.83 * 1080) = 896 px, and the height wraps the content.
                WindowManager.LayoutParams params = fingerHintDialog.getWindow().getAttributes();
                params.width = (int) (0.83 * ScreenUtils.getScreenWidth(context));
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
                fingerHintDialog.getWindow().setAttributes(params);
            }
        } else {
            if (context != null && !((Activity) context).isFinishing()) {
                fingerHintDialog.show();
            }
        }
    }

    /**
     * Both buttons close the non-cancelable dialog. Only "yes" turns on the fingerprint setting in
     * AppConfig; "no" leaves it unchanged.
     */
    public final View buildFingerHintView(AlertDialog dialog) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_finger_hint, null);

        View btnNo = view.findViewById(com.briveto.base.R.id.btn_no);
        View btnYes = view.findViewById(com.briveto.base.R.id.btn_yes);

        btnNo.setOnClickListener(v -> dialog.cancel());

        btnYes.setOnClickListener(v -> {
            AppConfig.INSTANCE.setFingerprintEnabled(true);
            dialog.cancel();
        });

        return view;

    }

    /**
     * If the permission is already held, or the settings screen is not available, the answer is
     * saved at once.
     */
    public final void requestUsagePermission() {
        boolean hasUsagePermission = UsageAccessUtils.hasUsageStatsPermission(context);
        if (!hasUsagePermission && UsageAccessUtils.isUsageAccessSettingAvailable(context)) {
            KeyboardUtils.hideSoftInput(resultEdit);
            startActivityForResult(new Intent("android.settings.USAGE_ACCESS_SETTINGS"), requestCode);
            // After 300 ms, a permission toast is shown over the settings screen and the poll
            // starts.
            handler.postDelayed(() -> {
                PermissionToast.showPermissionToast((Activity) context);
                // Any earlier poll is disposed, so only one runs at a time.
                if (timerSubscription != null && !timerSubscription.isDisposed()) {
                    timerSubscription.dispose();
                }
                // Poll every 100 ms until usage access has been granted
                timerSubscription = Flowable
                        .interval(0L, 100L, TimeUnit.MILLISECONDS)
                        .onBackpressureDrop()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            if (UsageAccessUtils.hasUsageStatsPermission(context)) {
                                // Disposing before the other steps keeps a grant seen on one tick
                                // from being handled again on the next. Then GestureUnlockActivity
                                // is brought forward with CLEAR_TOP, the toast is cancelled, and
                                // the answer is saved.
                                if (!timerSubscription.isDisposed()) {
                                    timerSubscription.dispose();
                                    Intent intent = new Intent(context, GestureUnlockActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    PermissionToast.cancelPermissionToast();

                                    saveAndUnlock();
                                }
                            }
                        });
            }, 300);
        } else {
            saveAndUnlock();
        }
    }

    /**
     * Every path runs inside the try; an exception is printed and leaves submitting set.
     */
    public void submitAnswer() {
        if (submitting) return;
        submitting = true;
        try {
            String answer = resultEdit.getEditableText().toString();

            if (TextUtils.isEmpty(answer)) {
                Toast.makeText(getContext(), getResources().getString(R.string.applock_memo_question_null), Toast.LENGTH_SHORT).show();
                submitting = false;
                return;
            }
            // With an existing answer, it is overwritten and the screen goes back; without one,
            // usage access comes first.
            if (hasSavedAnswer()) {
                presenter.saveAnswer(answer);
                presenter.saveQuestionIndex(selectedQuestion);
                ((Activity) context).onBackPressed();
            } else {
                requestUsagePermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the field's current text at call time. If the context is not a GestureUnlockActivity,
     * the cast throws after the answer and index are already saved, and the catch prints the
     * exception.
     */
    public final void saveAndUnlock() {
        try {
            String answer = resultEdit.getEditableText().toString();
            presenter.saveAnswer(answer);
            presenter.saveQuestionIndex(selectedQuestion);

            ((GestureUnlockActivity) context).onUnlockSuccess();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty stored answer counts as none.
     */
    public boolean hasSavedAnswer() {
        return !TextUtils.isEmpty(savedAnswer);
    }

    @Override
    public MemoPresenter createPresenter() {
        // The presenter works on a MemoModel built with the fragment's context.
        return new MemoPresenter(new MemoModel(context));
    }
}
