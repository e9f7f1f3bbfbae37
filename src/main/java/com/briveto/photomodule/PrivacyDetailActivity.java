/*
 * Full-screen pager over the hidden photos passed in through an Intent, opening at the position
 * stored in the model. launch packs a PrivatePhotoDetailsModel into a Bundle under fixed keys that
 * initContent reads back, so the two must use the same keys. The bottom bar deletes or unhides the
 * photo at currentIndex after a ConfirmDialog. PhotoManager reports completion through onDeleted
 * or onMoved, which post the follow-up task to the main thread.
 */
package com.briveto.photomodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.util.StatusBarUtils;
import lib.shared.base.util.ThreadHelper;

import lib.shared.photo.DeleteDoneTask;
import lib.shared.photo.DetailPageListener;
import lib.shared.photo.DetailPresenter;
import lib.shared.photo.DetailView;
import lib.shared.photo.UnhideDoneTask;
import lib.shared.photo.adapter.PhotoPagerAdapter;
import lib.shared.photo.dialog.ConfirmDialog;
import lib.shared.photo.manager.PhotoManager;
import lib.shared.photo.manager.PhotoManagerImpl;

import com.briveto.base.ui.base.BaseViewActivity;
import com.briveto.photomodule.data.CategoryFile;
import com.briveto.photomodule.data.PrivatePhotoDetailsModel;
import com.briveto.photomodule.photoview.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class PrivacyDetailActivity extends BaseViewActivity<DetailPresenter> implements DetailView, PhotoPagerAdapter.Listener, PhotoManager.MoveCallback, PhotoManager.DeleteCallback, View.OnClickListener {
    public HackyViewPager viewPager;
    public TextView pageNumber;
    public PhotoPagerAdapter adapter;
    public PhotoManager photoManager;
    public PrivatePhotoDetailsModel detailsModel;
    /**
     * Index into the adapter's data of the photo the bottom actions act on; it starts at the
     * model's position.
     */
    public int currentIndex;

    @Override
    public DetailPresenter createPresenter() {
        return new DetailPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_privacy_detail;
    }

    @Override
    public void initContent() {
        initViews();
        StatusBarUtils.setStatusBarColor(this, PrivacyDetailActivity.this.getResources().getColor(R.color.title_bar_color));
        Intent intent = getIntent();
        // Requires the Intent to carry the bundle written by launch, with the model under
        // EXTRA_DATA; with no Intent at all the activity finishes.
        if (intent != null) {
            // photoManager is created only on this branch; the dialog actions check it for null
            // before using it.
            photoManager = new PhotoManagerImpl(this);
            Bundle bundle = intent.getBundleExtra("data");
            detailsModel = bundle.getParcelable("EXTRA_DATA");
            currentIndex = detailsModel.getPosition();
            adapter = new PhotoPagerAdapter(this);
            adapter.setData(detailsModel.getFiles());
            adapter.setListener(this);
            viewPager.setAdapter(adapter);
            // Opens the pager on the photo the caller picked, then attaches a DetailPageListener
            // bound to this activity.
            viewPager.setCurrentItem(detailsModel.getPosition());
            viewPager.setOnPageChangeListener(new DetailPageListener(this));
        } else {
            finish();
        }
    }

    public final void initViews() {
        viewPager = findViewById(R.id.detail_vp);
        pageNumber = findViewById(R.id.number);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.bottom_delete).setOnClickListener(this);
        findViewById(R.id.bottom_unhide).setOnClickListener(this);
    }

    /**
     * Taps and long presses on a page do nothing on this screen.
     */
    @Override
    public void onItemClick(CategoryFile file, int position, int total) {

    }

    @Override
    public void onItemLongClick(CategoryFile file, int position, int total) {

    }

    public final void closeActivity() {
        finish();
    }

    /**
     * Deletion runs only on confirm. The current photo is wrapped in a one-element list and passed
     * to deletePhotos with this activity as the DeleteCallback, which ends in onDeleted.
     */
    public final void showDeleteDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setContent(getResources().getString(R.string.dialog_delete_title),
                getResources().getString(R.string.dialog_delete_desc), () -> {
                    if (photoManager != null) {
                        List<CategoryFile> files = new ArrayList<>();
                        // currentIndex is read when the user confirms, not when the dialog opens.
                        files.add(adapter.getData().get(currentIndex));
                        photoManager.deletePhotos(files, PrivacyDetailActivity.this);
                    }
                });
        dialog.show();
    }

    /**
     * Same flow as the delete dialog, but the one-element list goes to movePhotos and completion
     * arrives in onMoved.
     */
    public final void showMoveDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setContent(getResources().getString(R.string.dialog_move_title),
                getResources().getString(R.string.dialog_move_desc), () -> {
                    if (photoManager != null) {
                        List<CategoryFile> files = new ArrayList<>();
                        files.add(adapter.getData().get(currentIndex));
                        photoManager.movePhotos(files, PrivacyDetailActivity.this);
                    }
                });
        dialog.show();
    }

    @Override
    public void onDeleted() {
        // runOnMain makes DeleteDoneTask run on the main thread whichever thread the callback came
        // from.
        ThreadHelper.runOnMain(new DeleteDoneTask(this));
    }

    @Override
    public void onMoved() {
        // UnhideDoneTask is likewise posted to the main thread after a move finishes.
        ThreadHelper.runOnMain(new UnhideDoneTask(this));
    }

    @Override
    public void onTaskStarted() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            closeActivity();
        } else if (id == R.id.bottom_delete) {
            showDeleteDialog();
        } else if (id == R.id.bottom_unhide) {
            showMoveDialog();
        }
    }

    /**
     * Puts the model in a Bundle under EXTRA_DATA and the bundle under data; initContent reads
     * back the same two keys.
     */
    public static void launch(Context context, PrivatePhotoDetailsModel detailsModel) {
        Intent intent = new Intent(context, PrivacyDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_DATA", detailsModel);
        intent.putExtra("data", bundle);
        context.startActivity(intent);
    }
}
