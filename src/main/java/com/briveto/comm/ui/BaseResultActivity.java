/*
 * Adds more frames and an ad-timed result page to the toolbar screen. initContent runs the toolbar
 * setup, binds the four frames, calls the subclass's initViews(), starts both ad loads, and then
 * watches fragment attaches. Each EntryPlayable page that attaches becomes endFragment and
 * requests the interstitial. onPause sets blocked, and onResume reads and clears it, replaying the
 * page's entry animation once per pause.
 */
package com.briveto.comm.ui;

import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.ads.callback.AdManager;
import app.charge.endpage.EntryPlayable;

import com.app.base.ui.mvp.BasePresenter;
import com.briveto.comm.R;

/**
 * Host of the scan and result pages (memory, CPU, battery, clean, Wi-Fi, virus): a toolbar in
 * toolbarLayout, a header, the fragment container (contentView) and a bottom banner area, hidden
 * until a screen shows it. Screens finish their views in initViews(), which runs after these are
 * bound; home in the toolbar acts as back.
 */
public abstract class BaseResultActivity<P extends BasePresenter> extends BaseBarActivity<P> {

    public FrameLayout toolbarLayout;
    public FrameLayout headerView;
    public FrameLayout contentView;
    public FrameLayout mBottomBannerLay;

    /**
     * The result page a screen builds, once it has built it.
     */
    public EntryPlayable endFragment;

    /**
     * True while the screen is paused, for example under an ad: the result page then holds its
     * entry animation, and the screen plays it when it is back.
     */
    public boolean blocked;

    @Override
    public int getLayoutResId() {
        // The layout must still hold base_toolbar and base_container, which the inherited setup
        // and getContainerId() look up.
        return R.layout.base_result_activity;
    }

    @Override
    public void initContent() {
        // Runs first, so the toolbar exists before initViews() may color it.
        super.initContent();
        toolbarLayout = findViewById(R.id.base_toolbar_layout);
        headerView = findViewById(R.id.base_header);
        contentView = findViewById(R.id.base_container);
        mBottomBannerLay = findViewById(R.id.base_bottom_banner);
        initViews();
        // The result page's ad loads while the screen scans, and so does the interstitial that
        // opens over the result page when it comes (the page holds its entry animation until the
        // screen is back).
        AdManager.loadNative();
        AdManager.loadInter();
        // A fragment committed in initViews() attaches only when its transaction runs later on the
        // main thread, so this listener, registered afterwards, still sees it.
        getSupportFragmentManager().addFragmentOnAttachListener((manager, fragment) -> {
            if (fragment instanceof EntryPlayable) {
                // The page whose entry animation waits for the screen to be back.
                endFragment = (EntryPlayable) fragment;
                // Covering the screen pauses it, which sets blocked for the replay in onResume.
                AdManager.showInter();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean wasBlocked = blocked;
        // Cleared before the check, so a second resume with no pause between does not replay; the
        // first resume after creation finds it false.
        blocked = false;
        // Fails for a null endFragment. getView() is null before the page has built its view or
        // after it has dropped it, and the animation is skipped in those cases.
        if (wasBlocked && endFragment instanceof Fragment && ((Fragment) endFragment).getView() != null) {
            endFragment.runEntryAnimation();
        }
    }

    @Override
    public void onPause() {
        // Set before super.onPause(), which pauses the fragments, so a page reading isBlocked() in
        // its own onPause already sees true.
        blocked = true;
        super.onPause();
    }

    public boolean isBlocked() {
        return blocked;
    }

    /**
     * Shows the loaded result-page ad in container; nothing when none has loaded.
     */
    public void showAd(FrameLayout container) {
        AdManager.showNative(container);
    }

    /**
     * Which result this screen shows; 0 unless a screen says otherwise.
     */
    public int getResultType() {
        return 0;
    }

    /**
     * Colors the status bar, the toolbar area and the header with the color resource colorRes.
     */
    public void setThemeColor(int colorRes) {
        int color = ContextCompat.getColor(this, colorRes);
        setStatusBarColor(colorRes);
        // Each frame is null when the layout lacks its id, so only the frames found are colored.
        if (toolbarLayout != null) {
            toolbarLayout.setBackgroundColor(color);
        }
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
        if (headerView != null) {
            headerView.setBackgroundColor(color);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow that BaseBarActivity turns on.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
