/*
 * Adapter that forwards load results to showSuccess and showFailure. Subclasses implement those
 * two, because onLoadSucceeded and onLoadFailed are final here.
 */
package app.ad.response;

import sdk.lib.core.common.entity.AdResult;

public abstract class AdLoadCallback extends AdResponseHandler
{
  @Override
  public final void onLoadSucceeded(AdResult result)
  {
    showSuccess(result);
  }

  @Override
  public final void onLoadFailed(int code, String message)
  {
    showFailure(code, message);
  }

  public abstract void showFailure(int code, String message);

  public abstract void showSuccess(AdResult result);
}
