/*
 * Logs the outcome of scan engine initialisation for RealTimeScanService under the shared
 * Constants.TAG: a fixed line on success and the integer error code on failure, with no other
 * reaction.
 */
package app.launch.callbacks;

import android.util.Log;

import applock.apps.privacy.secruity.cleaner.free.background.RealTimeScanService;

import com.shared.app.Constants;
import lib.scan.engine.client.InitCallback;

public class RealTimeInitCallback extends InitCallback {
  public final RealTimeScanService service;

  public RealTimeInitCallback(RealTimeScanService service) {
    super();
    this.service = service;
  }

  @Override public void onSuccess() {
    Log.d(Constants.TAG, "init onSuccess");
  }

  @Override public void onError(int code) {
    Log.d(Constants.TAG, "init onError, " + code);
  }
}
