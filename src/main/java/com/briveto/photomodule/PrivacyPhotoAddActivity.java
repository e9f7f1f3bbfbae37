/*
 * Two-step picker for photos to hide. An AlbumListFragment lists albums, and choosing one puts a
 * PhotoListFragment with that album's files in its place on the back stack. The toolbar title
 * follows the step: choose_album_title for albums, choose_photo_title for photos. The back key,
 * the toolbar home button and returnToAlbumList each pop the photo list back to the albums and
 * restore the album title; from the album list, the home button finishes the activity and the back
 * key gets default handling.
 */
package com.briveto.photomodule;

import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import lib.shared.photo.AlbumListFragment;
import lib.shared.photo.PhotoAddPresenter;
import lib.shared.photo.PhotoAddView;
import lib.shared.photo.PhotoListFragment;

import com.briveto.comm.ui.BaseBarActivity;
import com.briveto.photomodule.data.CategoryFile;

import java.util.List;

public class PrivacyPhotoAddActivity extends BaseBarActivity<PhotoAddPresenter> implements PhotoAddView, AlbumListFragment.Listener {

    public AlbumListFragment albumListFragment;
    public PhotoListFragment photoFragment;

    @Override
    public PhotoAddPresenter createPresenter() {
        return new PhotoAddPresenter();
    }

    @Override
    public String getBarTitle() {
        return getResources().getString(R.string.choose_album_title);
    }

    @Override
    public void initContent() {
        super.initContent();
        toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_color));
        // The album fragment is created and given its listener once per instance; later
        // initContent calls reuse it.
        if (albumListFragment == null) {
            albumListFragment = new AlbumListFragment();
            albumListFragment.setListener(this);
        }
        // Not added to the back stack, so the album list stays the bottom entry that popBackStack
        // returns to.
        fragmentManager.beginTransaction().replace(getContainerId(), albumListFragment).commitAllowingStateLoss();
    }

    public void returnToAlbumList() {
        // Acts only while the photo list is showing; any exception from the pop or the title
        // change is printed and swallowed.
        try {
            if (fragmentManager.findFragmentById(getContainerId()) instanceof PhotoListFragment) {
                fragmentManager.popBackStack();
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(getResources().getString(R.string.choose_album_title));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAlbumSelected(List<CategoryFile> files) {
        // The photo fragment is reused across selections, and setFiles runs before the transaction
        // so the chosen album's files are set when it is shown.
        if (photoFragment == null) {
            photoFragment = new PhotoListFragment();
        }
        photoFragment.setFiles(files);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Adding to the back stack is what lets popBackStack bring the album list back.
        ft.addToBackStack(null);
        ft.replace(getContainerId(), photoFragment);
        ft.commitAllowingStateLoss();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.choose_photo_title));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // On the photo list, back pops to the albums and consumes the event; on the album list
            // the default handling runs.
            Fragment fragment = fragmentManager.findFragmentById(getContainerId());
            if (fragment instanceof PhotoListFragment) {
                fragmentManager.popBackStack();
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(getResources().getString(R.string.choose_album_title));
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up arrow; on the album list it finishes the activity.
        // The superclass result is returned in every case, even after home is handled.
        if (item.getItemId() == android.R.id.home) {
            Fragment fragment = fragmentManager.findFragmentById(getContainerId());
            if (fragment instanceof PhotoListFragment) {
                fragmentManager.popBackStack();
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(getResources().getString(R.string.choose_album_title));
                }
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
