/*
 * Contract for starting an entry animation; EndFragment implements it, running its text transition
 * once.
 */
package app.charge.endpage;

public interface EntryPlayable {
    void runEntryAnimation();
}
