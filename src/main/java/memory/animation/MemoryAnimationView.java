/*
 * View contract the presenter uses to hand the fragment its count.
 */
package memory.animation;

import com.app.base.ui.mvp.contract.IView;

public interface MemoryAnimationView extends IView {

    void showCount(int count);

}
