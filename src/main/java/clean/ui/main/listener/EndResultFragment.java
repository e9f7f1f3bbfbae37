/*
 * Shows the result page after a clean. initView loads the result GIF with a 400 ms scale-in and
 * builds the list from CleanActivity's JunkManager items. It also prepares, but does not start, an
 * entry animation that swaps the GIF panel for the content panel. A delayed message 1200 ms later
 * starts that animation, but only when the host is a BaseResultActivity that is not blocked.
 * onResume rewrites the header text if setTitle or setResultType was called. onDestroy removes the
 * pending message and ends any running animators.
 */
package clean.ui.main.listener;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.charge.endpage.EntryPlayable;
import app.common.ActivityStarter;
import app.common.DimensionUtils;
import app.common.ScreenUtils;

import app.module.clean.core.model.JunkManager;
import clean.ui.main.listener.result.adapter.EndResultAdapter;
import clean.ui.main.listener.result.adapter.ItemCallbacks;
import clean.ui.main.listener.result.adapter.ShowCallbacks;
import com.app.base.ui.mvp.BaseFragment;
import com.app.base.ui.mvp.BasePresenter;

import com.module.clean.R;
import com.module.clean.ui.main.CleanActivity;
import com.briveto.comm.ui.BaseResultActivity;

public class EndResultFragment extends BaseFragment implements EntryPlayable, ItemCallbacks.Listener, ShowCallbacks.Listener {
    public RecyclerView contentRecycler;
    public ImageView    gifImage;
    public FrameLayout  contentLayout;
    public LinearLayout gifLayout;
    public TextView     gifText;
    public FrameLayout  mContainer;
    /**
     * Set only after enterAnimator.start() returns normally. runEntryAnimation checks it, so the
     * entry animation starts at most once per instance.
     */
    public boolean      animationStarted = false;
    public ObjectAnimator gifScaleAnimator;
    public AnimatorSet    enterAnimator;
    public EndResultAdapter adapter;
    /**
     * "0" selects the short "optimized" header in onResume. Any other value shows the HTML title
     * instead.
     */
    public String resultType = "";
    public TextView topTitle, bottomText;
    public String   title;

    /**
     * Becomes true as soon as either setter runs. While false, onResume leaves the header views as
     * the layout defines them.
     */
    public boolean hasResultData = false;

    public static FrameLayout getContainer(EndResultFragment fragment) {
        return fragment.mContainer;
    }

    public static Context getHostContext(EndResultFragment fragment) {
        return fragment.context;
    }

    /**
     * Takes no arguments. The title and result type are supplied later through the setters.
     */
    public static EndResultFragment newInstance() {
        EndResultFragment fragment = new EndResultFragment();
        return fragment;
    }

    public void setTitle (String t) {
        this.title = t;
        hasResultData = true;
    }

    public void setResultType (String t) {
        this.resultType = t;
        hasResultData = true;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void runEntryAnimation() {
        // Returns early if the fragment is detached or the animation has already started. If this
        // runs before initView, the failure is caught and printed and the flag stays false.
        if (isDetached() || animationStarted) return;
        try {
            enterAnimator.start();
            animationStarted = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the delayed check stops handleMessage from starting the entry animation after
        // destruction. end() jumps the running animators to their final values.
        if (handler != null) handler.removeMessages(74565);
        if (gifScaleAnimator != null && gifScaleAnimator.isRunning()) gifScaleAnimator.end();
        if (enterAnimator != null && enterAnimator.isRunning()) enterAnimator.end();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasResultData) {
            // For "0", the title is 30sp "optimized", the bottom text is hidden and the clean-junk
            // image is shown. Otherwise the title is 18sp HTML from setTitle, "optimized" moves to
            // the bottom text, and both get a 30dp start margin.
            if (resultType.equals("0")) {
                topTitle.setTextSize(30F);
                topTitle.setText(R.string.optimized);
                bottomText.setVisibility(View.INVISIBLE);
                ((ImageView) getView().findViewById(R.id.end_safe_img)).setImageResource(R.mipmap.ic_clean_junk);
            } else {
                topTitle.setTextSize(18F);
                topTitle.setText(Html.fromHtml(title));
                ((ConstraintLayout.LayoutParams) topTitle.getLayoutParams()).setMarginStart(DimensionUtils.dpToPx(getContext(), 30f));
                bottomText.setText(R.string.optimized);
                ((ConstraintLayout.LayoutParams) bottomText.getLayoutParams()).setMarginStart(DimensionUtils.dpToPx(getContext(), 30f));
                ((ImageView) getView().findViewById(R.id.end_safe_img)).setImageResource(R.mipmap.ic_clean_junk);
            }
        }
    }

    @Override
    public void returnToMain() {
        // The host is finished after CleanActivity starts, so Back does not return to this result
        // page.
        ActivityStarter.startActivity(getActivity(), CleanActivity.class);
        getActivity().finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.end_fragment;
    }

    @Override
    public void initView() {
        // The order matters here. startContentAnimation must create enterAnimator before
        // scheduleCheck queues the message that starts it. startGifAnimation casts the host to
        // CleanActivity, so the host must be one.
        startGifAnimation();
        startContentAnimation();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        adapter = new EndResultAdapter(getContext(), getCleanData().getItems());
        contentRecycler.setLayoutManager(layoutManager);
        contentRecycler.setHasFixedSize(true);
        contentRecycler.setAdapter(adapter);
        adapter.setShowListener(this);
        adapter.setItemListener(this);
        scheduleCheck();
    }

    public JunkManager getCleanData() {
        if (getActivity() != null && getActivity() instanceof CleanActivity) return ((CleanActivity) getActivity()).getJunkManager();
        else return null;
    }

    /**
     * The message is handled in handleMessage. If the check fails there, nothing posts it again.
     */
    public final void scheduleCheck() { handler.sendEmptyMessageDelayed(74565,1200L); }

    public final void startContentAnimation() {
        // Both panels move by a full screen height. Example: for a 1920 px screen, content starts
        // at translationY 1920 and slides to 0 as alpha goes from 0 to 1. Meanwhile the GIF layout
        // slides from 0 to -1920 as alpha goes from 1 to 0. Both run together for 1000 ms after a
        // 1000 ms delay.
        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        contentLayout.setTranslationY(screenHeight);
        final ObjectAnimator removeGifAnim = ObjectAnimator.ofPropertyValuesHolder(gifLayout,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, -screenHeight),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f));
        final ObjectAnimator showContentAnim = ObjectAnimator.ofPropertyValuesHolder(contentLayout,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, screenHeight, 0f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f));
        enterAnimator = new AnimatorSet();
        enterAnimator.play(removeGifAnim).with(showContentAnim);
        enterAnimator.setStartDelay(1000L);
        enterAnimator.setDuration(1000L);
        // An EndContentAnimListener holding this fragment is attached to the set, so it receives
        // the set's lifecycle callbacks.
        enterAnimator.addListener(new EndContentAnimListener(this));
    }

    public final void startGifAnimation () {
        gifText.setText(((CleanActivity) getActivity()).getSummaryText());
        // The drawable is loaded by its resource id with the application context, so Glide does
        // not tie this load to the fragment's lifecycle.
        com.bumptech.glide.Glide.with(getContext().getApplicationContext()).load(Integer.valueOf(R.drawable.gif_clear_result)).into(gifImage);
        // Scales the GIF from 0 to full size on both axes in 400 ms and starts right away, unlike
        // enterAnimator.
        gifScaleAnimator = ObjectAnimator.ofPropertyValuesHolder(gifImage,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f));
        gifScaleAnimator.setDuration(400L);
        gifScaleAnimator.start();
    }

    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);
        // initView and onResume read these fields, so binding must happen before either one runs.
        gifImage = (ImageView) rootView.findViewById(R.id.end_gif_img);
        gifText = (TextView) rootView.findViewById(R.id.end_gif_tv);
        gifLayout = (LinearLayout) rootView.findViewById(R.id.end_gif_layout);
        contentLayout = (FrameLayout) rootView.findViewById(R.id.end_content_layout);
        contentRecycler = (RecyclerView) rootView.findViewById(R.id.end_content_recycler);
        mContainer =  (FrameLayout) rootView.findViewById(R.id.native_container);
        topTitle = (TextView) rootView.findViewById(R.id.end_top_title);
        bottomText = (TextView)  rootView.findViewById(R.id.textBottom);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // delayed check posted by scheduleCheck()
            case 74565 :
                // If the host is not a BaseResultActivity, or it is blocked, the message is
                // dropped without starting anything.
                if (context instanceof BaseResultActivity) {
                    if (!((BaseResultActivity) context).isBlocked()) {
                        runEntryAnimation();
                    }
                }
                break;
        }
    }
}
