/*
 * Used by addMessage to keep the stored message list newest first by getTime: an older first entry
 * returns 1, and equal times return 0.
 */
package notify.repository;

import notify.model.MessageEntry;

import java.util.Comparator;

public class MessageCountComparator implements Comparator<MessageEntry> {

    public final NotifyRepositoryImpl repository;

    public MessageCountComparator(NotifyRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public int compare(MessageEntry o1, MessageEntry o2) {
        // Compare the values
        if (o1.getTime() < o2.getTime()) return 1;
        if (o1.getTime() == o2.getTime()) return 0;
        return -1;
    }
}
