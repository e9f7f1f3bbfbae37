/*
 * Groups message entries, optionally under one package name, and derives their count and newest
 * time.
 */
package notify.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stored messages: the whole store, or one package's group of it.
 */
public class MessageList {

    private String packageName;
    private List<MessageEntry> messages = new ArrayList<>();

    public String getPackageName() {
        return packageName;
    }

    public List<MessageEntry> getMessages() {
        // A null list, from the Builder or stored JSON, becomes an empty one, which getCount and
        // getTime rely on.
        if (messages == null) {
            messages = new ArrayList<>();
        }
        return messages;
    }

    public int getCount() {
        return getMessages().size();
    }

    /** Time of the newest message, 0 when there is none. */
    public long getTime() {
        long time = 0;
        // Example: times 100 and 250 give 250; no messages give 0.
        for (MessageEntry entry : getMessages()) {
            time = Math.max(time, entry.getTime());
        }
        return time;
    }

    public static class Builder {
        private final MessageList list = new MessageList();

        public Builder setPackageName(String packageName) {
            list.packageName = packageName;
            return this;
        }

        /**
         * Stores the given list itself, so later changes to it show in this MessageList.
         */
        public Builder setMessages(List<MessageEntry> messages) {
            list.messages = messages;
            return this;
        }

        public MessageList build() {
            return list;
        }
    }
}
