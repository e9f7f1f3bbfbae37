/*
 * Declares the two calls that link a presenter to its screen's view and context, and that unlink
 * it.
 */
package com.app.base.ui.mvp.contract;

import android.content.Context;

/**
 * The presenter side of a screen's presenter/view pair. The screen attaches itself as the view
 * once its views exist and detaches when they go.
 */
public interface IPresenter<V> {

    void attachView(Context context, V view);

    void detachView();
}
