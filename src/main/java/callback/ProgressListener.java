/*
 * Callback for the life of a task keyed by URL, reporting start, progress, pause, resume, retry,
 * cancel, warnings, success and finish.
 */
package callback;

public interface ProgressListener {

  void onStart();

  void onSuccess(String url);

  void onProgress(boolean isBinary, String url, float progress);

  void onPause(String url);

  void onResume(String url);

  void onRetry(String url);

  void onCancel(String url);

  void onWarning(String msg);
  void onFinish(String url);
}
