/*
 * Builds on BaseActivity, and onDestroy undoes the EventBus registration, the dialog and the
 * presenter link before the base class clears the handler. Loading is shown through one lazily
 * created dialog, and showLoading and hideLoading simply call the dialog methods.
 * createLoadingDialog is static, so fragments build the same dialog without an activity of this
 * type.
 */
package com.briveto.base.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.util.StatusBarUtils;

import com.app.base.ui.mvp.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the activities with a presenter. onCreate shows the layout, creates the presenter and
 * attaches it with this activity as its view, runs initView(), then registers on the default
 * EventBus until onDestroy.
 *
 * Screens give their layout as getLayoutId() or getLayoutResId(), and set up their views in
 * initView() or initContent(): by default getLayoutId() returns getLayoutResId() and initView()
 * calls initContent().
 */
public abstract class BaseViewActivity<P extends BasePresenter> extends BaseActivity {

    /**
     * Set in onCreate after the content view, so it is still null inside getLayoutId, and it stays
     * null if createPresenter returns null.
     */
    public P presenter;

    public Dialog loadingDialog;

    /**
     * Called once from onCreate; returning null is allowed and skips attaching.
     */
    public abstract P createPresenter();

    @Override
    public int getLayoutId() {
        // Gives 0 unless a subclass overrides one of the two methods, and with 0 BaseActivity sets
        // no content.
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return 0;
    }

    public void initView() {
        initContent();
    }

    public void initContent() {
    }

    /**
     * Not called here: screens that use it call it themselves.
     */
    public void initViews() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            // The activity is passed both as the context and as the view.
            presenter.attachView(this, this);
        }
        // Runs after attach, so the presenter can already reach this activity as its view.
        initView();
        // Registration always has a subscriber, because every subclass inherits the @Subscribe
        // method onEvent below; the check avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Receives the String events posted on the default EventBus; screens override it to act on
     * them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
    }

    /**
     * colorRes is a color resource.
     */
    public void setStatusBarColor(int colorRes) {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, colorRes));
    }

    public void showLoadingDialog() {
        // No dialog is shown on an activity that is finishing, since its window is going away.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            // Built once and reused by later calls.
            loadingDialog = createLoadingDialog(this);
        }
        // Keeps repeated calls from showing the dialog twice.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showLoading() {
        showLoadingDialog();
    }

    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * A dialog with a spinner on a transparent window. Back closes it; a touch outside does not.
     */
    public static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        // No title bar, so the dialog holds only the spinner.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // The default dialog background is replaced by a transparent one, so only the spinner
            // is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Override
    public void onDestroy() {
        // Unregistered first so that no event is handled while the activity is torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Dismissed before the window goes; a dialog still showing when its activity is destroyed
        // leaks its window.
        hideLoadingDialog();
        if (presenter != null) {
            // Clears the presenter's references to this activity.
            presenter.detachView();
        }
        super.onDestroy();
    }
}
