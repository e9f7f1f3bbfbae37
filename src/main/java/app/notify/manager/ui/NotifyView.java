/*
 * Callbacks the presenter drives after loading; the fragment implements them to fill the list and
 * set the button and loading state.
 */
package app.notify.manager.ui;

import notify.model.MessageList;

import com.app.base.ui.mvp.contract.IView;

import java.util.List;

public interface NotifyView extends IView{

    void addMessages(boolean refresh, List<MessageList> messageList);
    void setCleanEnabled(boolean cleanEnabled);
    void setLoading(boolean loading);
    void setEmptyState(boolean emptyState);
}
