/*
 * Volume monitor callback that logs each new volume. It then forwards the volume, together with
 * the activity's h object, to ExposureUtil.setVolume, calling reset first as ViewExposureTask
 * does.
 */
package app.ad.interstitial.tasks;

import sdk.ads.core.common.util.Log2;
import sdk.lib.core.web.tracking.ExposureUtil;
import sdk.lib.core.web.tracking.VolumeMonitor;

import com.mintegral.msdk.interstitial.view.MTGInterstitialActivity;

public final class VolumeChangeListener implements VolumeMonitor.ChangeListener
{
  public final MTGInterstitialActivity activity;

  public VolumeChangeListener(MTGInterstitialActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onVolumeChanged(double volume) {
    Log2.d("MTGInterstitialActivity", "volume is : " + volume);
    ExposureUtil.reset();
    // h's result is passed as it is, so a null from h reaches setVolume unchanged.
    ExposureUtil.setVolume(MTGInterstitialActivity.h(activity), volume);
  }

}
