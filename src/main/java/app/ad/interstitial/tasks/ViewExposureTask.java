/*
 * Runnable that passes h's object and its current bounds (left, top, width, height) to
 * ExposureUtil twice, first to record them and then to report them, calling reset before each.
 */
package app.ad.interstitial.tasks;

import com.mintegral.msdk.interstitial.view.MTGInterstitialActivity;

import sdk.lib.core.web.tracking.ExposureUtil;

public final class ViewExposureTask implements Runnable
{
  public final MTGInterstitialActivity activity;

  public ViewExposureTask(MTGInterstitialActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    ExposureUtil.reset();
    // Bounds are read when the task runs. Before layout, Android reports width and height as 0, so
    // this must run after layout to send a real size.
    ExposureUtil.record(MTGInterstitialActivity.h(this.activity), MTGInterstitialActivity.h(this.activity).getLeft(), MTGInterstitialActivity.h(this.activity).getTop(), MTGInterstitialActivity.h(this.activity).getWidth(), MTGInterstitialActivity.h(this.activity).getHeight());

    ExposureUtil.reset();
    ExposureUtil.report(MTGInterstitialActivity.h(this.activity), MTGInterstitialActivity.h(this.activity).getLeft(), MTGInterstitialActivity.h(this.activity).getTop(), MTGInterstitialActivity.h(this.activity).getWidth(), MTGInterstitialActivity.h(this.activity).getHeight());
  }
}
