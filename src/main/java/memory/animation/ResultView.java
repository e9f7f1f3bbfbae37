package memory.animation;

import com.app.base.ui.mvp.contract.IView;

/**
 * View contract for the result screen; adds no methods to IView.
 */
public interface ResultView extends IView {
    
}
