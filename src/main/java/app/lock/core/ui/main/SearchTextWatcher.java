/*
 * Acts only after each edit. The trimmed text decides between reloading every app and searching,
 * and both calls go through the activity's presenter. The other two TextWatcher callbacks are left
 * empty.
 */
package app.lock.core.ui.main;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.lock.core.mvp.AppLockPresenter;

import com.briveto.base.ui.base.BaseViewActivity;

/**
 * Filters AppLockActivity's list as the query is typed; an empty query shows all apps again.
 */
public class SearchTextWatcher implements TextWatcher {

    public final BaseViewActivity<AppLockPresenter> activity;

    public SearchTextWatcher(BaseViewActivity<AppLockPresenter> activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s.toString().trim())) {
            activity.presenter.loadLockInfos(activity);
        } else {
            // The untrimmed text is passed, because searchLockInfos trims it itself.
            activity.presenter.searchLockInfos(activity, s.toString());
        }
    }
}
