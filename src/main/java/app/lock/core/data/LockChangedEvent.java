package app.lock.core.data;

/**
 * Posted when the set of locked apps or the lock itself has changed.
 */
public class LockChangedEvent {
}
