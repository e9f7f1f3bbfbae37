/*
 * Click listener that passes a click to onThrottledClick only when more than 2000 ms have passed
 * since the last click it passed on. Clicks in between are dropped and do not reset the timer.
 */
package mtg.widget;

import android.view.View;

import java.util.Calendar;

public abstract class ThrottledClickListener implements View.OnClickListener {

  private static final int FAST_CLICK_DELAY_TIME = 2000;
  public long lastClickTime = 0;

  @Override public void onClick(View v) {
    long currentTime = Calendar.getInstance().getTimeInMillis();
    // lastClickTime starts at 0, so the first click always passes.
    if (currentTime - lastClickTime > FAST_CLICK_DELAY_TIME) {
      lastClickTime = currentTime;
      onThrottledClick();
    }
  }

  public abstract void onThrottledClick();
}
