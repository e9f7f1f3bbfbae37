/*
 * Gives every screen fragment one lifecycle frame. The presenter lives as long as the fragment
 * instance. The presenter's view link, the EventBus registration, the loading dialog and the
 * tracked animators follow the fragment's view and are torn down in onDestroyView. The handler
 * lives longer and is cleared only in onDestroy. Subclasses supply the layout and the presenter
 * and override the empty hooks, while the base decides when each hook runs.
 */
package com.app.base.ui.mvp;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.util.StatusBarUtils;
import app.util.UiHandler;

import com.briveto.base.ui.base.BaseViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's fragments. It inflates getLayoutId(), creates the presenter in onCreate and,
 * once the view exists, runs the hooks in this order: bindViews(View), initView(View), attaching
 * the presenter with this fragment as its view, initView(), initData(). A fragment with
 * {@code @Subscribe} methods is registered on the default EventBus while its view exists.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    /**
     * Created once per fragment instance in onCreate, so it survives the view being destroyed and
     * re-created, as on the back stack. createPresenter may return null, and every use below
     * checks for that.
     */
    public P presenter;

    /**
     * The host, set in onAttach. mActivity and activity hold the same context under the names some
     * screens use.
     */
    public Context context;
    public Context mActivity;
    public Context activity;

    /**
     * Passes its messages to handleMessage. Pending messages are dropped in onDestroy.
     */
    public UiHandler handler = new UiHandler(this::handleMessage);

    /**
     * Animators a screen keeps track of. onDestroyView stops those still running, without
     * callbacks.
     */
    public List<Animator> animators = new ArrayList<>();
    /**
     * Stopped and emptied in onDestroyView the same way as animators.
     */
    public List<Animator> hideAnimators = new ArrayList<>();

    /**
     * Made lazily by showLoading from the host context and kept for reuse; onDestroyView only
     * dismisses it.
     */
    public Dialog loadingDialog;

    public abstract int getLayoutId();

    /**
     * Called once from onCreate; returning null is allowed and leaves the fragment without a
     * presenter.
     */
    public abstract P createPresenter();

    /**
     * First hook after inflation, before the presenter is attached, so presenter.view is still
     * null here.
     */
    public void bindViews(View view) {
    }

    /**
     * Runs after bindViews and, like it, before the presenter is attached.
     */
    public void initView(View view) {
    }

    /**
     * Runs after attachView, so the presenter can already reach this fragment as its view.
     */
    public void initView() {
    }

    /**
     * Last hook; EventBus registration comes after it, so events posted while it runs are not
     * delivered to this fragment.
     */
    public void initData() {
    }

    /**
     * Receives each message sent to handler. Messages can still arrive after onDestroyView, until
     * onDestroy clears them, so overrides must cope with the views being gone.
     */
    public void handleMessage(Message msg) {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.mActivity = context;
        this.activity = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done here rather than in onViewCreated so that one presenter serves every view the
        // fragment creates.
        presenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        initView(view);
        if (presenter != null) {
            // The presenter gets the host context saved in onAttach, not the view's context, and
            // this fragment as its view.
            presenter.attachView(context, this);
        }
        initView();
        initData();
        // EventBus throws when asked to register an object with no @Subscribe method, and when one
        // object is registered twice, so both are checked first.
        if (hasSubscribers(getClass()) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered first so that no event reaches the fragment while its views and presenter
        // are being torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Only dismisses the dialog; the same instance is reused if the view is created again.
        hideLoading();
        // Cancels the screen's running animators before their views go; the lists are emptied so
        // that a re-created view starts with none.
        stopAnimators(animators);
        stopAnimators(hideAnimators);
        if (presenter != null) {
            // Clears the presenter's view and context; the presenter object itself stays until the
            // fragment is destroyed.
            presenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // null as the token removes every pending callback and message, so handleMessage is not
        // called after this.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Listeners are removed before cancel, because cancel would otherwise call their
     * onAnimationCancel and onAnimationEnd. Null entries and animators that already ended are
     * skipped, but the whole list is cleared either way.
     */
    private static void stopAnimators(List<Animator> list) {
        for (Animator animator : list) {
            if (animator != null && animator.isRunning()) {
                animator.removeAllListeners();
                animator.cancel();
            }
        }
        list.clear();
    }

    /**
     * Colors the host activity's status bar; colorRes is a color resource.
     */
    public void setStatusBarColor(int colorRes) {
        Activity host = getActivity();
        // getActivity is null while the fragment is detached, and then the call does nothing.
        if (host != null) {
            StatusBarUtils.setStatusBarColor(host, ContextCompat.getColor(host, colorRes));
        }
    }

    public void showLoading() {
        // context is null before onAttach, so no dialog can be made yet.
        if (context == null) {
            return;
        }
        if (loadingDialog == null) {
            // Built once and reused by later calls.
            loadingDialog = BaseViewActivity.createLoadingDialog(context);
        }
        // Keeps repeated calls from showing the same dialog again.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Whether the class or one of its superclasses declares a {@code @Subscribe} method. EventBus
     * refuses to register an object without one.
     */
    private static boolean hasSubscribers(Class<?> type) {
        // Walks from the given class up to, but not including, Object, and getDeclaredMethods also
        // returns private methods. For a fragment whose only @Subscribe method is declared in a
        // parent class, the child's loop finds nothing and the parent's loop returns true.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
