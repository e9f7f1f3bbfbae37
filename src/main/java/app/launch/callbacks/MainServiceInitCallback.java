/*
 * Logs the outcome of scan engine initialisation for MainService under tag "TL": a fixed line on
 * success and the integer code on failure.
 */
package app.launch.callbacks;

import android.util.Log;

import applock.apps.privacy.secruity.cleaner.free.background.MainService;

import lib.scan.engine.client.InitCallback;

public class MainServiceInitCallback extends InitCallback {
  public final MainService service;

  public MainServiceInitCallback(MainService service) {
    super();
    this.service = service;
  }

  @Override public void onSuccess() {
    Log.d("TL", "init onSuccess");
  }

  @Override public void onError(int code) {
    Log.d("TL", "init onError, " + code);
  }
}
