package memory.animation;

import app.ui.base.contract.IBasePresenter;

/**
 * Presenter contract for the memory animation screen; adds nothing beyond the base.
 */
public interface MemoryAnimationPresenter extends IBasePresenter<MemoryAnimationView> {
    
}
