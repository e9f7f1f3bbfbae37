/*
 * Processes a loaded batch of ads for an adapter. A non-empty ads list is built into ad objects,
 * saved under the adapter's unit id and reported as loaded. A null or empty list is reported as
 * the failure "no ads available". In both cases the cache manager for the adapter's context is
 * then flushed.
 */
package app.interstitial;

import sdk.ads.core.common.cache.AppContext;
import sdk.ads.core.common.cache.CacheManager;
import sdk.ads.core.common.util.Log2;

import java.util.List;

/**
 * 在子线程处理广告加载结果的任务
 */
public final class AdLoadTask implements Runnable {
   public final InterstitialAdapter adapter;
   public final List ads;
   public final List cachedAds;

   public AdLoadTask( InterstitialAdapter adapter,List ads,List cachedAds){
      this.adapter= adapter;
      this.ads=ads;
      this.cachedAds= cachedAds;
   }

   @Override
   public final void run() {
      Log2.logInfo("IntersAdapter", "在子线程处理业务逻辑 开始");
      if (this.ads != null && this.ads.size() > 0) {
         Log2.logError("IntersAdapter", "onload load成功 size:" + ads.size());
         Log2.logInfo("IntersAdapter", "onload 把广告存在本地 size:" + ads.size());
         // buildAds runs first and notifyLoaded only after saveAds, so the loaded signal is sent
         // once the ads are stored.
         InterstitialAdapter.saveAds(InterstitialAdapter.getUnitId(adapter),InterstitialAdapter.buildAds(adapter,ads));
         InterstitialAdapter.notifyLoaded(adapter);
      } else {
         Log2.logError("IntersAdapter", "onload load失败 size:0");
         InterstitialAdapter.handleFailure(adapter,"no ads available");
      }


      // 刷新缓存
      CacheManager.getInstance(AppContext.getInstance(InterstitialAdapter.getContext(adapter))).flush();
      // A null or empty cachedAds skips caching. This step runs whether the load succeeded or not.
      if (this.cachedAds != null && this.cachedAds.size() > 0) {
         InterstitialAdapter.cacheAds(adapter,cachedAds);
      }

      Log2.logInfo("IntersAdapter", "在子线程处理业务逻辑 完成");
   }
}
