/*
 * A Runnable that reads the task's stored result each time it runs and reports it to the task as
 * either a success or a failure.
 */
package c.a.a;

public class ResultNotifier implements Runnable {

    public final LottieTaskStandIn task;
    public ResultNotifier(LottieTaskStandIn owner) {
        task = owner;
    }

    @Override
    public void run() {
        // Does nothing while the task has no result; otherwise prefers the value and falls back to
        // the exception.
        if (LottieTaskStandIn.getResult(task) == null) {
            return;
        }

        LottieResultStandIn result = LottieTaskStandIn.getResult(task);
        // When the result holds both a value and an exception, the value wins and the exception is
        // never reported.
        if (result.getValue() != null) {
            LottieTaskStandIn.notifySuccess(task, result.getValue());
        } else {
            LottieTaskStandIn.notifyFailure(task, result.getException());
        }
    }
}
