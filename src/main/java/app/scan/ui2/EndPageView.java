package app.scan.ui2;

import app.core.base.mvp.impl.contract.BaseView2;

/**
 * View contract for the end page. It adds nothing to BaseView2.
 */
public interface EndPageView extends BaseView2 {}
