package app.charge.endpage;

import app.charge.common.ui.base.view.BaseView2;

/**
 * View contract of the end page; adds nothing to BaseView2.
 */
public interface EndView extends BaseView2 {
}
