/*
 * Runs InteractiveAdsAdapter loads on Robolectric's main looper and checks what they leave behind:
 * the view's status and bound adapter, the result and stored ads, the cache, the shared
 * InteractiveState.loading flag and the reports collected by AdRequesterImpl. The loads finish
 * asynchronously, so each step waits with MainLooperWait until a condition holds. Static state the
 * adapter touches is reset before each test, and StandInAdNetwork.noFill after it, so a no-fill
 * test cannot leak into the next.
 */
package ads.interactive;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.ads.standin.StandInAdNetwork;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import sdk.ads.core.common.net.request.impl.AdRequesterImpl;
import sdk.core.base.ads.manager.AdsManager;
import sdk.core.base.ads.state.InteractiveState;
import sdk.ads.core.common.cache.AppContext;
import sdk.ads.core.common.cache.CacheManager;
import testutil.MainLooperWait;

/** The interactive-ad message handler, load listener and preload task, run by the adapter. */
@RunWith(RobolectricTestRunner.class)
public class InteractiveAdsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // These statics outlive a test, so they are cleared here; a stale loading flag would make
        // the waits below return at once.
        InteractiveState.loading = false;
        InteractiveAdsAdapter.adapter = null;
        AdRequesterImpl.clearSentReports();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every test starts on a connected Wi-Fi network, so the adapter always sees connectivity.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        StandInAdNetwork.noFill = false;
    }

    @Test
    public void firstLoadStoresPreloadsAndBindsTheView() {
        InteractiveAdsAdapter adapter = new InteractiveAdsAdapter(app, "pl1");
        adapter.load("onelevel", null);
        // The view is bound only once the asynchronous load has finished, so this wait marks the
        // end of the first load.
        MainLooperWait.until(() -> adapter.getView().getBound() == adapter);
        assertSame(adapter, InteractiveAdsAdapter.adapter);
        assertEquals("ready", adapter.getView().getStatus());
        assertEquals(InteractiveAdsAdapter.AD_COUNT, adapter.getResult().getAds().size());
        assertSame(adapter.getResult().getAds(), adapter.getStoredAds());
        // The cache keys its entries by placement id and level joined with "/".
        assertEquals(3, CacheManager.getInstance(AppContext.get(app)).get("pl1/onelevel").size());
        assertFalse(InteractiveState.loading);
        assertEquals(1, InteractiveStats.getCompleted());
    }

    @Test
    public void failedFirstLoadAndMissingDataAreReportedButALoadMoreFailureIsNot() {
        StandInAdNetwork.noFill = true;
        InteractiveAdsAdapter adapter = new InteractiveAdsAdapter(app, "pl2");
        adapter.load("onelevel", null);
        // With noFill set the load ends without ads, and the cleared flag marks that end.
        MainLooperWait.until(() -> !InteractiveState.loading);
        assertEquals("faliled", adapter.getView().getStatus());
        // This load passes an AdsManager, and afterwards only one report exists, so it adds none
        // of its own.
        adapter.load("onelevel", new AdsManager("pl2"));
        MainLooperWait.until(() -> !InteractiveState.loading);
        assertEquals(Collections.singletonList("key=2000047&network_type=9&unit_id=pl2&reason=failed"),
                AdRequesterImpl.getSentReports());
        // Showing with nothing loaded sends a second report, which is waited for before the status
        // is read.
        adapter.show();
        MainLooperWait.until(() -> AdRequesterImpl.getSentReports().size() == 2);
        assertEquals("no data", adapter.getView().getStatus());
    }
}
