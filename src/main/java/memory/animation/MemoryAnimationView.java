package memory.animation;

import app.ui.base.contract.BaseView2;

public interface MemoryAnimationView extends BaseView2 {

    /**
     * Delivers the number of packages found; the fragment counts down from it.
     */
    void showCount(int count);

}
