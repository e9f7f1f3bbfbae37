/*
 * Shows the list of captured photos with a native ad slot above them, lets the user wipe all
 * photos after a confirmation dialog, and opens the capture settings screen. initView wires the
 * list, starts the presenter's load and requests the ad. The presenter answers through showPhotos
 * and the ad controller through the AdListener callbacks. The first menu item's visibility follows
 * whether the photos list is empty, so each change to the list is followed by
 * supportInvalidateOptionsMenu. LockConfig's capture-page flag is set in initView and cleared in
 * onDestroy.
 */
package com.module.applockmodule.ui.capture;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lock.core.presenter.CapturePresenter;
import com.lock.core.presenter.CaptureView;
import com.feature.lock.photo.store.PhotoStore;
import com.feature.lock.photo.model.CaptureInfo;
import com.lock.core.view.capture.CaptureItemClickListener;
import app.lock.capture.adapter.CaptureAdapter;
import com.module.applockmodule.R;
import app.ads.core.AdConfig;
import app.ads.core.api.AdController;
import app.ads.core.api.AdListener;
import lib.core.manager.loader.NativeAdFactory;
import core.base.AppLog;
import com.briveto.base.BaseApplication;
import ui.badge.util.DisplayUtils;
import com.support.base.common.LockConfig;
import com.support.base.util.DensityUtils;
import app.util.PrefsHelper;
import app.util.StatusBarUtils;
import com.briveto.base.ui.base.BaseViewActivity;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * Lists the captured photos from PhotoStore and hands a native ad container to the same adapter.
 * The list is reloaded whenever CaptureDetailsActivity returns RESULT_OK.
 */
public class CaptureActivity extends BaseViewActivity<CapturePresenter> implements CaptureView, AdListener {

    public Toolbar toolbar;
    public RecyclerView recyclerView;

    /**
     * Filled from PhotoStore when the activity is constructed. The options menu and the delete
     * confirmation both read this list, while showPhotos gives the adapter the presenter's list.
     */
    public List<CaptureInfo> photos = PhotoStore.INSTANCE.getPhotos();
    public CaptureAdapter adapter = new CaptureAdapter(photos);

    /**
     * Created lazily by showDeleteDialog on first use and reused afterwards.
     */
    public AlertDialog deleteDialog = null;

    public FrameLayout adContainer;
    /**
     * Set in initView and nulled in onDestroy, so ad callbacks that arrive later find it null and
     * do nothing.
     */
    public AdController adHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    public void initView() {
        // Paired with the reset in onDestroy, so the flag is true for as long as this screen
        // exists.
        LockConfig.instance.setCapturePageShowing(true);

        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerView);

        toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.ic_more_gary));

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.cc));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(new CaptureItemClickListener(this));

        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_capture, null));

        // Ad slot placed as a list header: 250dp tall, full width less 6dp on each side, with 8dp
        // below. On a 3x density screen that is 750px tall with 18px side margins.
        adContainer = new FrameLayout(this);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 250.0F));
        params.leftMargin = DensityUtils.dp2px(this, 6.0F);
        params.rightMargin = DensityUtils.dp2px(this, 6.0F);
        params.bottomMargin = DensityUtils.dp2px(this, 8.0F);

        adContainer.setLayoutParams(params);

        // Added before the adapter is attached, so the slot exists before the ad can arrive.
        // onAdLoadError removes it again, so no empty 250dp gap stays above the photos.
        adapter.addHeaderView(adContainer);
        adapter.setHeaderAndEmpty(true);

        recyclerView.setAdapter(adapter);

        // The loading state shown here is cleared in showPhotos once the presenter delivers data.
        showLoading();
        presenter.loadData();

        // The ad controller is created from the ids in native_capture_ids. Its listener is set
        // before load so that every load callback reaches this activity.
        adHelper = NativeAdFactory.create(this, R.array.native_capture_ids);
        adHelper.setListener(this);

        // Tells the controller which views inside ad_item_one hold each part of the ad: container,
        // icon, title, description, button and spec.
        AdConfig.AdConfigBuilder builder = new AdConfig.AdConfigBuilder();
        builder.setLayoutId(R.layout.ad_item_one);
        builder.setContainerId(R.id.feed_convert_container);
        builder.setIconContainerId(R.id.icon_container);
        builder.setIconId(R.id.feed_icon);
        builder.setTitleId(R.id.feed_title);
        builder.setDescId(R.id.feed_desc);
        builder.setButtonId(R.id.feed_btn);
        builder.setSpecId(R.id.spec);
        adHelper.load(builder.build());
    }

    @Override
    public void onAdLoaded() {
        AppLog.log("CaptureActivity:onAdLoaded");

        // Both guards matter: the container only exists after initView, and the controller is
        // nulled in onDestroy.
        if (adContainer != null) {
            if (adHelper != null) {
                adHelper.show(adContainer);
            }
        }
    }

    @Override
    public void showPhotos(List<? extends CaptureInfo> photos) {
        // Replaces the adapter's data with the presenter's list. It then refreshes the menu so the
        // first item matches the new contents, and clears the loading state started in initView or
        // onActivityResult.
        adapter.setNewData((List<CaptureInfo>) photos);
        adapter.notifyDataSetChanged();
        supportInvalidateOptionsMenu();

        hideLoading();
    }

    @Override
    public void onAdLoadError() {
        // Dropping the header removes the reserved ad slot when no ad could be loaded.
        adapter.removeAllHeaderView();
        AppLog.log("CaptureActivity:onAdLoadError");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // CaptureDetailsActivity sets RESULT_OK after deleting a photo, so the whole list is
        // reloaded. The request code is not checked, so any RESULT_OK causes a reload.
        if (resultCode == RESULT_OK) {
            showLoading();
            presenter.loadData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public CapturePresenter createPresenter() {
        return new CapturePresenter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.applock_capture_menu, menu);

        // Hides the first item of applock_capture_menu when there are no photos. The
        // supportInvalidateOptionsMenu calls elsewhere re-run this check.
        if (photos.isEmpty()) {
            menu.getItem(0).setVisible(false);
        } else {
            menu.getItem(0).setVisible(true);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad and nulls the field, so onAdLoaded does nothing if it fires after
        // destruction.
        if (adHelper != null) {
            adHelper.destroy();
            adHelper = null;
        }

        LockConfig.instance.setCapturePageShowing(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch, including an unknown id, reports the item as handled.
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.delete) {
            showDeleteDialog();
        } else if (itemId == R.id.more) {
            SettingCaptureActivity.companion.launch(this);
        }
        return true;
    }

    @Subscribe
    public void onPhoto(CaptureInfo info) {
        // The posted CaptureInfo is not read. Each event only refreshes the list and the menu, 500
        // ms later, on the base class's handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                supportInvalidateOptionsMenu();
            }
        }, 500L);
    }

    public final void showDeleteDialog() {
        // The dialog is built and sized once; later calls only show it again. Showing is skipped
        // while the activity is finishing.
        if (deleteDialog == null) {
            deleteDialog = new AlertDialog.Builder(this, R.style.Dialog)
                    .setCancelable(true)
                    .create();
            deleteDialog.setView(buildDeleteDialogView(deleteDialog));

            if (!isFinishing()) {
                deleteDialog.show();

                WindowManager.LayoutParams layoutParams = deleteDialog.getWindow().getAttributes();
                // 90% of the screen width, e.g. 972px on a 1080px-wide screen, applied after
                // show().
                layoutParams.width = (int) (0.9 * DisplayUtils.getScreenWidth(this));
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.CENTER;

                deleteDialog.getWindow().setAttributes(layoutParams);
            }

        } else {
            if (!isFinishing()) {
                deleteDialog.show();
            }
        }
    }

    /**
     * The parameter shadows the field of the same name; both buttons act on the dialog passed in.
     */
    public final View buildDeleteDialogView(final Dialog deleteDialog) {
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_delete, null);

        View btnNo = rootView.findViewById(R.id.btn_no);
        View btnYes = rootView.findViewById(R.id.btn_yes);

        btnNo.setOnClickListener(v -> {
            deleteDialog.cancel();
        });

        btnYes.setOnClickListener(v -> {
            // Confirming wipes every photo. The stored entry is overwritten with an empty string,
            // the photos list is cleared, and the adapter and menu are refreshed, which hides the
            // first menu item.
            PrefsHelper.getInstance(BaseApplication.getContext()).putString("APP_LOCK_PHOTO", "");

            photos.clear();
            adapter.notifyDataSetChanged();
            deleteDialog.cancel();
            supportInvalidateOptionsMenu();
        });

        return rootView;
    }

    /**
     * Ad click, close and exposure events need no handling on this screen.
     */
    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdExposed() {
    }
}
