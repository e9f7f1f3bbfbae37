/*
 * Screen for the hidden-photo album. It hosts an AlbumFragment, asks the AlbumPresenter to load
 * photos and, when a list arrives through showPhotos, switches between an empty-state group and
 * the photo grid. The add, edit and select-all header controls drive the fragment's edit mode, and
 * editMode and emptyState are shared between the click handlers and the fragment callbacks so the
 * header shows the right buttons. Adding photos passes a storage-permission check before
 * PrivacyPhotoAddActivity opens, and files the fragment reports are handed to PhotoManager to
 * move. Leaving with back shows a loaded interstitial ad first, and the app lock is requested
 * again on resume after a stop.
 */
package com.briveto.photomodule;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;

import app.ads.core.api.AdController;
import lib.shared.base.util.AppLock;
import app.core.common.ad.InterstitialAdFactory;
import core.common.main.util.LockState;
import app.common.EventTracker;
import app.common.PrefsHelper;
import app.common.ScreenUtils;
import lib.shared.photo.AdLoadListener;
import lib.shared.photo.AlbumFragment;
import lib.shared.photo.AlbumPresenter;
import lib.shared.photo.AlbumView;
import lib.shared.photo.MovePhotosCallback;
import lib.shared.photo.PermissionCallback;
import lib.shared.photo.PermissionUtils;
import lib.shared.photo.event.RefreshEvent;
import lib.shared.photo.manager.PhotoManager;
import lib.shared.photo.manager.PhotoManagerImpl;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briveto.base.ui.base.BaseViewActivity;
import com.briveto.photomodule.data.CategoryFile;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/photomodule/privacyalbumactivity")
public class PrivacyAlbumActivity extends BaseViewActivity<AlbumPresenter> implements AlbumView, AlbumFragment.Listener, View.OnClickListener {

    public ImageView editButton;
    public ImageView addButton;
    public AlbumFragment albumFragment;
    public PhotoManager photoManager;
    /**
     * True while select-all is on; toggleSelectAll flips it and onEditModeChanged overwrites it
     * with the fragment's value.
     */
    public boolean editMode = false;
    public boolean pendingRestore = false;
    /**
     * Null until loadInterstitialAd runs from initContent; handleBack and onKeyDown check for null
     * and isLoaded before showing it.
     */
    public AdController interstitialAd;
    public FrameLayout hintContainer;
    public ImageView closeButton;
    /**
     * Set by showPhotos; onCancel reads it so the edit button only returns when the last list had
     * files.
     */
    public boolean emptyState = false;
    public Group albumGroup;
    public TextView selectAllText;

    @Override
    public AlbumPresenter createPresenter() {
        return new AlbumPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_privacy_album;
    }

    @Override
    public void initContent() {
        // initViews runs before loadPhotos so the header views exist by the time showPhotos
        // touches them.
        initViews();
        setTransparentStatusBar();
        photoManager = new PhotoManagerImpl(this);
        albumFragment = new AlbumFragment();
        albumFragment.setListener(this);
        // commitAllowingStateLoss lets the replace go through even after state has been saved; a
        // new fragment is built on each initContent call.
        fragmentManager.beginTransaction().replace(R.id.container, albumFragment).commitAllowingStateLoss();
        presenter.loadPhotos();
        loadInterstitialAd();
        // The flag is stored before the dialog is shown, so the warning appears only on the first
        // visit however it is closed.
        if (!PrefsHelper.isWarningDialog(this)) {
            PrefsHelper.setWarningDialog(this);
            showWarningDialog();
        }
        closeButton = findViewById(R.id.btn_close);
        hintContainer = findViewById(R.id.container_hint);
        // The close button only hides the hint container; nothing here shows it again.
        closeButton.setOnClickListener(view -> hintContainer.setVisibility(View.GONE));
    }

    public final void initViews() {
        albumGroup = findViewById(R.id.album_group);
        editButton = findViewById(R.id.edit);
        selectAllText = findViewById(R.id.all_select);
        addButton = findViewById(R.id.add);
        addButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        selectAllText.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    /**
     * With a loaded ad the ad is shown and this method does not call finish; otherwise the
     * activity finishes at once.
     */
    public final void handleBack() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show(null);
        } else {
            finish();
        }
    }

    /**
     * Inflates the warning layout into an AlertDialog with the custom dialog style, sizes it to
     * 80% of the screen width, and lets the yes button dismiss it.
     */
    public final void showWarningDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_warning_dialog, null);
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.common_custom_dialog).setView(view).create();
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            dialog.show();
            // Worked number: on a 1080-pixel-wide screen the dialog is 864 pixels wide, and the
            // int cast drops any fraction.
            params.width = (int) (ScreenUtils.getScreenWidth(PrivacyAlbumActivity.this) * 0.8);// 宽度为屏幕的
            dialogWindow.setAttributes(params);
        }
        view.findViewById(R.id.btn_yes).setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stores this screen's code in the static LockState before the unlock check.
        LockState.currentScreen = 3;
        // Ask for the lock again once the app has been stopped
        if (LockState.needUnlock) {
            AppLock.start("LOCK");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Set on every stop, so the next onResume of this activity calls AppLock.start; nothing in
        // this class resets it.
        LockState.needUnlock = true;
    }

    /**
     * Runs on the main thread for each RefreshEvent posted on EventBus and reloads the list; the
     * null check covers an event that arrives while no presenter is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshEvent event) {
        if (presenter != null) {
            presenter.loadPhotos();
        }
    }

    /**
     * On Lollipop and later the status bar becomes transparent and the layout extends beneath it;
     * older versions fall back to the translucent-status flag.
     */
    public final void setTransparentStatusBar() {
        final Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // FLAG_TRANSLUCENT_STATUS has to be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set,
            // or setStatusBarColor has no effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

            // The new flags are ORed into the current value so visibility flags already set on the
            // decor view are kept.
            int flag = window.getDecorView().getSystemUiVisibility();
            flag |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            flag |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(flag);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Builds the ad from the inter_photo_ids array, attaches an AdLoadListener bound to this
     * activity and starts loading; back presses only show it once isLoaded reports true.
     */
    public final void loadInterstitialAd() {
        interstitialAd = InterstitialAdFactory.create(this, R.array.inter_photo_ids);
        interstitialAd.setListener(new AdLoadListener(this));
        interstitialAd.loadAd();
    }

    @Override
    public void showPhotos(List<CategoryFile> files) {
        // Null and empty lists are treated the same: emptyState is set, edit and select-all are
        // hidden, the empty-state group appears and the fragment is given null rather than an
        // empty list.
        if (files == null || files.isEmpty()) {
            emptyState = true;
            editButton.setVisibility(View.GONE);
            selectAllText.setVisibility(View.GONE);
            albumGroup.setVisibility(View.VISIBLE);
            albumFragment.setFiles(null);
        } else {
            // This branch leaves selectAllText alone, so it keeps whatever visibility the edit
            // flow gave it.
            emptyState = false;
            editButton.setVisibility(View.VISIBLE);
            albumGroup.setVisibility(View.GONE);
            albumFragment.setFiles(files);
        }
    }

    public final void checkPermissionAndAdd() {
        // Each tap is logged before the check; without permission, the result for REQUEST_ADD
        // returns through onRequestPermissionsResult to a PermissionCallback.
        EventTracker.trackEvent(EventTracker.clickPhotoAdd);
        if (PermissionUtils.hasPermissions(this, PermissionUtils.STORAGE_PERMISSION)) {
            openAddPhoto();
        } else {
            PermissionUtils.requestPermissions(this, PermissionUtils.STORAGE_PERMISSION, PermissionCallback.REQUEST_ADD);
        }
    }

    public void openAddPhoto() {
        startActivity(new Intent(this, PrivacyPhotoAddActivity.class));
    }

    /**
     * Hides edit and add, shows the select-all label reading edit_all, then starts editing in the
     * fragment; onCancel brings the buttons back.
     */
    public final void showEditMode() {
        editButton.setVisibility(View.GONE);
        selectAllText.setText(R.string.edit_all);
        selectAllText.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.GONE);
        if (albumFragment != null) {
            albumFragment.startEdit();
        }
    }

    /**
     * Flips editMode and passes the new value to the fragment. Example: the first tap sets it
     * true, selects all and shows edit_cancel; the second sets it false, clears the selection and
     * shows edit_all.
     */
    public final void toggleSelectAll() {
        editMode = !editMode;
        if (editMode) {
            selectAllText.setText(R.string.edit_cancel);
        } else {
            selectAllText.setText(R.string.edit_all);
        }
        if (albumFragment != null) {
            albumFragment.selectAll(editMode);
        }
    }

    @Override
    public void onEditModeChanged(boolean isEditMode) {
        // Taking the fragment's value keeps the label in step with selections made inside the
        // fragment, so the next toggleSelectAll flips from that value.
        editMode = isEditMode;
        if (editMode) {
            selectAllText.setText(R.string.edit_cancel);
        } else {
            selectAllText.setText(R.string.edit_all);
        }
    }

    @Override
    public void onCancel() {
        // Leaving edit mode shows the edit button again only when the album is not empty.
        if (!emptyState) {
            editButton.setVisibility(View.VISIBLE);
        }
        selectAllText.setVisibility(View.GONE);
        addButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result is forwarded with its request code to PermissionUtils and to a
        // PermissionCallback bound to this activity.
        PermissionUtils.handlePermissionsResult(this, requestCode, permissions, grantResults, new PermissionCallback(this));
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id to the four header actions; any other id is ignored.
        int id = v.getId();
        if (id == R.id.back) {
            handleBack();
        } else if (id == R.id.add) {
            checkPermissionAndAdd();
        } else if (id == R.id.edit) {
            showEditMode();
        } else if (id == R.id.all_select) {
            toggleSelectAll();
        }
    }

    @Override
    public void onPhotosAdded(ArrayList<CategoryFile> files) {
        // Files the album fragment reports are handed to PhotoManager with a MovePhotosCallback
        // bound to this activity.
        photoManager.movePhotos(files, new MovePhotosCallback(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key shows a loaded ad and consumes the event; otherwise the default
        // back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
