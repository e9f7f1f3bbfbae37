/*
 * Immutable payload read by IntruderCapture.onUnlockFailed, which puts packageName into the
 * CaptureInfo of the saved photo. failedTimes holds whatever count the poster passed.
 */
package app.lock.core.data;

/**
 * Posted by the unlock screen when the number of wrong passwords in a row reaches the capture
 * count of LockConfig while intruder capture is on: the moment to take the intruder photo.
 */
public class UnlockFailedEvent {

    /** The locked app, or this app's own package when the app itself was being unlocked. */
    public final String packageName;
    public final int failedTimes;

    public UnlockFailedEvent(String packageName, int failedTimes) {
        this.packageName = packageName;
        this.failedTimes = failedTimes;
    }
}
