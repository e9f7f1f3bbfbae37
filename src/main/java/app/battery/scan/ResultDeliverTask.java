/*
 * Passes the presenter's collected results to its view's showResults, and does nothing if the
 * presenter's view is null at run time.
 */
package app.battery.scan;

public class ResultDeliverTask implements Runnable {
    public final AppScanTask task;

    public ResultDeliverTask(AppScanTask appScanTask) {
        this.task = appScanTask;
    }

    @Override
    public void run() {
        if (ScanPresenterImpl.getView(task.presenter) != null) {
            ((ScanView) ScanPresenterImpl.getView(task.presenter)).showResults(ScanPresenterImpl.getResults(task.presenter));
        }
    }
}
