package memory.animation;

import app.ui.base.contract.BaseView2;

/**
 * View contract for the result screen; adds no methods to BaseView2.
 */
public interface ResultView extends BaseView2 {
    
}
