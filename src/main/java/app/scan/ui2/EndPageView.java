package app.scan.ui2;

import com.app.base.ui.mvp.contract.IView;

/**
 * View contract for the end page. It adds nothing to IView.
 */
public interface EndPageView extends IView {}
