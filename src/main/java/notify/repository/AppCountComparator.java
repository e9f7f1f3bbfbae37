/*
 * Orders message entries newest first by getTime: an older first entry returns 1, equal times
 * return 0, and a newer first entry returns -1.
 */
package notify.repository;

import notify.model.MessageEntry;

import java.util.Comparator;

public class AppCountComparator implements Comparator<MessageEntry> {

    public final NotifyBlockList blockList;

    public AppCountComparator(NotifyBlockList blockList) {
        this.blockList = blockList;
    }

    @Override
    public int compare(MessageEntry o1, MessageEntry o2) {
        // Compare the values
        if (o1.getTime() < o2.getTime())
            return 1;
        else if (o1.getTime() == o2.getTime())
            return 0;
        else
            return -1;
    }
}
