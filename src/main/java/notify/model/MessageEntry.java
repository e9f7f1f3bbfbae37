/*
 * Holds one captured notification built through its Builder; identity rests on the notification id
 * and package alone, so title, content and time play no part in equals or hashCode.
 */
package notify.model;

import android.text.TextUtils;

/**
 * A captured notification. Two entries are equal when they come from the same notification of the
 * same package (package name and notification id), so a notification posted again replaces its
 * stored copy. The selection belongs to the list screen and is not stored.
 */
public class MessageEntry {

    private String title;
    private String content;
    private long time;
    /**
     * The notification's own id, part of the identity, unlike uniqueId.
     */
    private int id;
    private String packageName;
    private String appName;
    private int uniqueId;
    /**
     * transient keeps it out of Gson's JSON and Java serialization.
     */
    private transient boolean selected;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /** The notification's post time. */
    public long getTime() {
        return time;
    }

    public int getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    /** The app's label when it was captured, or the package name. */
    public String getAppName() {
        // An empty or null label gives the package name, e.g. appName "" and packageName
        // com.example.app give com.example.app.
        return TextUtils.isEmpty(appName) ? packageName : appName;
    }

    /** Key of the notification's content intent in PendingIntentCache. */
    public int getUniqueId() {
        return uniqueId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MessageEntry)) {
            return false;
        }
        MessageEntry other = (MessageEntry) o;
        // TextUtils.equals lets two null package names match.
        return id == other.id && TextUtils.equals(packageName, other.packageName);
    }

    @Override
    public int hashCode() {
        // Mixes the same two fields as equals so equal entries hash alike; e.g. id 5 with a null
        // package hashes to 155.
        return 31 * id + (packageName == null ? 0 : packageName.hashCode());
    }

    @Override
    public String toString() {
        // Example: com.example.app#5 Hello: text.
        return packageName + "#" + id + " " + title + ": " + content;
    }

    /**
     * Fills one MessageEntry; build returns that instance itself, so reusing the Builder changes
     * entries already built.
     */
    public static class Builder {
        private final MessageEntry entry = new MessageEntry();

        public Builder setTitle(String title) {
            entry.title = title;
            return this;
        }

        public Builder setContent(String content) {
            entry.content = content;
            return this;
        }

        /**
         * Sets the field read back by getTime.
         */
        public Builder setPostTime(long time) {
            entry.time = time;
            return this;
        }

        public Builder setId(int id) {
            entry.id = id;
            return this;
        }

        public Builder setPackageName(String packageName) {
            entry.packageName = packageName;
            return this;
        }

        public Builder setAppName(String appName) {
            entry.appName = appName;
            return this;
        }

        public Builder setUniqueId(int uniqueId) {
            entry.uniqueId = uniqueId;
            return this;
        }

        public MessageEntry build() {
            return entry;
        }
    }
}
