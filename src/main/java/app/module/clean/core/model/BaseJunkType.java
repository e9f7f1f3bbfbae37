/*
 * A plain bean pairing a group index with its byte count. The setters do no checks, so any int and
 * long are kept as set.
 */
package app.module.clean.core.model;

/**
 * A junk group by its type (its index in the list, 0 to 5) and its size in bytes.
 */
public class BaseJunkType {
    public int type;
    public long size;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
