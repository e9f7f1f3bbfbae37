/*
 * Orders message entries newest first by getTime and holds a NotifyBlockList: an older first entry
 * returns 1, and equal times return 0.
 */
package notify.repository;

import notify.model.MessageEntry;

import java.util.Comparator;

public class RecentAppComparator implements Comparator<MessageEntry> {

    public final NotifyBlockList blockList;

    public RecentAppComparator(NotifyBlockList blockList) {
        this.blockList = blockList;
    }

    @Override
    public int compare(MessageEntry o1, MessageEntry o2) {
        // Compare the values
        if (o1.getTime() < o2.getTime()) return 1;
        if (o1.getTime() == o2.getTime()) return 0;
        return -1;
    }
}
