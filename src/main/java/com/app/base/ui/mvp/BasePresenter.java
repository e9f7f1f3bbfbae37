/*
 * Gives presenters a plain attach/detach store. attachView saves the screen's context and view in
 * public fields that subclasses read directly, and detachView clears both, so code running after a
 * detach must check view for null.
 */
package com.app.base.ui.mvp;

import android.content.Context;

import com.app.base.ui.mvp.contract.IPresenter;

/**
 * Holds the context and the view of the screen the presenter is attached to. Both are null before
 * attachView and after detachView.
 */
public class BasePresenter<V> implements IPresenter<V> {

    public Context context;
    public V view;

    @Override
    public void attachView(Context context, V view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        this.context = null;
    }
}
