/*
 * Orders the messages inside one package group newest first by getTime; MessageGroupSubscriber
 * passes itself in when it sorts each group.
 */
package notify.repository;

import notify.model.MessageEntry;

import java.util.Comparator;

public class MessageListComparator implements Comparator<MessageEntry> {

    public final MessageGroupSubscriber subscriber;

    public MessageListComparator(MessageGroupSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public int compare(MessageEntry o1, MessageEntry o2) {
        // Compare the values
        if (o1.getTime() < o2.getTime()) return 1;
        if (o1.getTime() == o2.getTime()) return 0;
        return -1;
    }
}
