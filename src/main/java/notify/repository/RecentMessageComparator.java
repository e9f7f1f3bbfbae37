/*
 * Used by getRecentApps to put messages newest first by getTime, so the first entry it sees for
 * each package is that package's latest.
 */
package notify.repository;

import notify.model.MessageEntry;

import java.util.Comparator;

public class RecentMessageComparator implements Comparator<MessageEntry> {

    public final NotifyRepositoryImpl repository;

    public RecentMessageComparator(NotifyRepositoryImpl repository) {
        this.repository = repository;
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
