/*
 * Carries the freed share of memory from a finished boost to its subscribers as a value that can't
 * be changed.
 */
package app.common.base.event;

/**
 * Posted when a memory boost finishes, with the share of memory it freed (0.1 is 10%).
 */
public class MemoryResultEvent {

    public final double percent;

    public MemoryResultEvent(double percent) {
        this.percent = percent;
    }
}
