/*
 * Presenter contract for the memory animation screen, bound to MemoryAnimationView.
 */
package memory.animation;

import com.app.base.ui.mvp.contract.IPresenter;

public interface MemoryAnimationPresenter extends IPresenter<MemoryAnimationView> {
    
}
