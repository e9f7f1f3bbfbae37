/*
 * Completion hooks that IdResponseTask calls after the id response.
 */
package app.identity;

public abstract class IdCallback {
    public abstract void onComplete();

    public abstract void onFailure();
}
