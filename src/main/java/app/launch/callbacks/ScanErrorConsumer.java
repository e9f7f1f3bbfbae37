package app.launch.callbacks;

import android.util.Log;

import applock.apps.privacy.secruity.cleaner.free.background.MainService;

import f.a.d.d_2;

public class ScanErrorConsumer implements d_2<Throwable> {
  public final MainService service;

  public ScanErrorConsumer(MainService service) {
    this.service = service;
  }

  /**
   * Only the message is logged; the type and stack trace are dropped. A null message logs as
   * "null".
   */
  @Override public void accept(Throwable throwable) throws Exception {
    Log.d("TL", "throwable : " + throwable.getMessage());
  }
}
