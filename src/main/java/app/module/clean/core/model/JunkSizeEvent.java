/*
 * A two-field bean. Its setters do no checks, so type can hold values other than 0 and 1.
 */
package app.module.clean.core.model;

/**
 * Posted on the event bus with the junk size in bytes: type 1 when a scan has found it, type 0
 * when it is cleaned.
 */
public class JunkSizeEvent {
    public long size;
    public int type;

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
