/*
 * Shows captured photos one per page, starting at the index passed in the launch intent, and
 * deletes the photo at that index from the menu. The presenter loads the photos into showPhotos,
 * which fills the pager. A delete updates this screen's list, PhotoStore's list and the stored
 * JSON together, and sets RESULT_OK so the list screen reloads.
 */
package com.module.applockmodule.ui.capture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.lock.core.presenter.CaptureDetailsPresenter;
import com.lock.core.presenter.CaptureDetailsView;
import com.feature.lock.photo.model.CaptureInfo;
import com.feature.lock.photo.store.PhotoStore;
import com.lock.core.view.capture.CapturePageChangeListener;
import app.lock.capture.adapter.CapturePagerAdapter;
import com.module.applockmodule.R;
import com.briveto.base.BaseApplication;
import com.support.base.util.JsonHelper;
import app.util.PrefsHelper;
import app.util.StatusBarUtils;
import com.briveto.base.ui.base.BaseViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看拍照图片
 */
public class CaptureDetailsActivity extends BaseViewActivity<CaptureDetailsPresenter> implements CaptureDetailsView {

    /**
     * This screen's own copy of the photos: showPhotos refills it, and delete removes from it by
     * index.
     */
    public List<CaptureInfo> photos = new ArrayList<>();
    public CapturePagerAdapter pagerAdapter;

    public Toolbar toolbar;
    public ViewPager viewPager;

    /**
     * Index of the photo to show and to delete. It starts as the POSITION extra, or 0 when the
     * extra is absent.
     */
    public int position;

    @Override
    public int getLayoutId() {
        return R.layout.activity_capture_details;
    }

    @Override
    public void initView() {

        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.viewPager);

        position = getIntent().getIntExtra("POSITION", 0);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.brown));

        pagerAdapter = new CapturePagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new CapturePageChangeListener(this));

        showLoading();
        presenter.loadData();
    }

    @Override
    public CaptureDetailsPresenter createPresenter() {
        return new CaptureDetailsPresenter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.applock_capture_details_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.delete) {
            // Set before anything is removed, so the list screen reloads even when this screen
            // finishes just below.
            setResult(RESULT_OK);

            // The object removed from this list by index is then removed from PhotoStore's list by
            // equality, which keeps both lists in step. For example, with three photos and
            // position 1, the second photo leaves both lists and two remain.
            PhotoStore.INSTANCE.getPhotos().remove(photos.remove(position));
            pagerAdapter.removeItem(position);

            // When no photos are left, the stored entry is reset to an empty string and the screen
            // closes. Otherwise the entry is rewritten as JSON of the remaining photos.
            if (photos.isEmpty()) {
                PrefsHelper.getInstance(BaseApplication.getContext()).putString("APP_LOCK_PHOTO", "");
                finish();
            } else {
                PrefsHelper.getInstance(BaseApplication.getContext()).putString("APP_LOCK_PHOTO", JsonHelper.companion.get().toJson(photos));
            }
        }

        return true;
    }

    @Override
    public void showPhotos(List<? extends CaptureInfo> photos) {
        // Copies the photos into this.photos rather than keeping the presenter's list. Any
        // exception is only printed, and hideLoading is then not reached.
        try {
            this.photos.clear();
            this.photos.addAll(photos);

            pagerAdapter.setItems(this.photos);
            viewPager.setCurrentItem(position);
            hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only an Activity context starts the screen, using request code 0 so that the caller receives
     * the result. Any other context does nothing.
     */
    public static void launch(Context context, int position) {
        Intent intent = new Intent(context, CaptureDetailsActivity.class);
        intent.putExtra("POSITION", position);

        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 0);
        }
    }
}
