/*
 * Callbacks that a NotifyStrategy uses to tell NotifyService whether its messages exist and when
 * they changed.
 */
package notify.repository;

/**
 * NotifyService's side of its strategies. start/pause: the message list holds messages or is
 * empty; resume/stop: the same for the block list; onMessagesChanged(mode): the messages of
 * strategy mode (1: message list, 2: block list) changed.
 */
public interface NotifyMessageListener {

    void start();

    void stop();

    void resume();

    void pause();

    void onMessagesChanged(int mode);
}
