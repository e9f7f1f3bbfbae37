package com.app.base.ui.mvp.contract;

/**
 * Marks the view side of a screen's presenter/view pair.
 */
public interface IView {
}
