/*
 * Callback for reporting an error message, with a second form that also names where the error came
 * from.
 */
package callback;

public interface ErrorListener {

  void onError(String errorMessage);

  void onLogError(String errorFrom, String errorMessage);
}
