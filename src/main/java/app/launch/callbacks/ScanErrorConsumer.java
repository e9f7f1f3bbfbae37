/*
 * RxJava error handler for MainService scans that logs the throwable's message under tag "TL"; a
 * null message is logged as the text null.
 */
package app.launch.callbacks;

import android.util.Log;

import applock.apps.privacy.secruity.cleaner.free.background.MainService;

import io.reactivex.functions.Consumer;

public class ScanErrorConsumer implements Consumer<Throwable> {
  public final MainService service;

  public ScanErrorConsumer(MainService service) {
    this.service = service;
  }

  @Override public void accept(Throwable throwable) throws Exception {
    Log.d("TL", "throwable : " + throwable.getMessage());
  }
}
