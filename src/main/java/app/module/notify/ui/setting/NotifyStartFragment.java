/*
 * Shows the notification cleaner's guide page, which has no presenter. Its button opens the system
 * notification access page through the host activity. The close button appears only when the
 * fullscreen argument is true. The guide animation starts on resume unless the layout reports it
 * is already animating, and it is stopped on every pause.
 */
package app.module.notify.ui.setting;

import android.os.Bundle;
import android.view.View;

import app.module.notify.util.NotificationTextExtractor;

import com.app.base.ui.mvp.BaseFragment;
import com.app.base.ui.mvp.BasePresenter;
import com.module.notifymodule.R;
import com.module.notifymodule.utilsother.NotifyLayout;

/**
 * The guide of the notification cleaner: its animation and the button that asks for notification
 * access. The host activity gets the result. Full screen (no toolbar), it has its own close
 * button.
 */
public class NotifyStartFragment extends BaseFragment<BasePresenter> {

    /**
     * The request code is passed with the activity, so the result arrives in the activity's
     * onActivityResult rather than this fragment's.
     */
    public static final int REQUEST_ACCESS = 4370;

    public NotifyLayout notifyLayout;

    public static NotifyStartFragment newInstance(boolean fullScreen) {
        NotifyStartFragment fragment = new NotifyStartFragment();
        Bundle args = new Bundle();
        // The flag is kept in the arguments so it survives the fragment being recreated.
        args.putBoolean("EXTRA_IS_FULLSCREEN", fullScreen);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.notify_start_fragment;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void bindViews(View view) {
        notifyLayout = view.findViewById(R.id.notify_start_layout);
        view.findViewById(R.id.notify_start_button).setOnClickListener(v ->
                NotificationTextExtractor.requestNotificationAccess(getActivity(), REQUEST_ACCESS));
        View close = view.findViewById(R.id.notify_start_close);
        // Without arguments, or with the flag false, the close button is hidden.
        close.setVisibility(getArguments() != null && getArguments().getBoolean("EXTRA_IS_FULLSCREEN") ? View.VISIBLE : View.GONE);
        // The close button finishes the whole host activity, not just this fragment.
        close.setOnClickListener(v -> getActivity().finish());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set before both animators start, so a later resume does not start them again
        // while it stays set.
        if (!notifyLayout.isAnimating) {
            notifyLayout.isAnimating = true;
            notifyLayout.animatorSet.start();
            notifyLayout.objectAnimator.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        notifyLayout.stopAnimation();
        // stopAnimation is left to the layout, and the separate objectAnimator is cancelled here
        // as well.
        notifyLayout.objectAnimator.cancel();
    }
}
