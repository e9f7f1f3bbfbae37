package app.charge.endpage;

import com.app.base.ui.mvp.contract.IView;

/**
 * View contract of the end page; adds nothing to IView.
 */
public interface EndView extends IView {
}
