package app.lock.mvp;

import com.app.base.ui.mvp.contract.IView;

/**
 * The security-question screen.
 */
public interface MemoView extends IView {
}
