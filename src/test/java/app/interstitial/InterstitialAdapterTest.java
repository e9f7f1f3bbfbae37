/*
 * Runs InterstitialAdapter against StandInAdNetwork and records its listener callbacks as strings
 * in events. Every callback carries the 7 passed to the constructor. Loads finish asynchronously,
 * so MainLooperWait.until waits for the expected number of events. CacheManager keeps the campaign
 * to show under the unit id and the other campaigns under "unit id/extra".
 */
package app.interstitial;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.ads.standin.StandInAdNetwork;

import com.mintegral.msdk.interstitial.view.MTGInterstitialActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.ads.core.common.cache.CacheManager;
import sdk.lib.core.common.entity.Campaign;
import testutil.MainLooperWait;

/** The interstitial adapter's handler, campaign answer handling and load task, run by the adapter. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdapterTest {

    private final List<String> events = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    private InterstitialAdapter adapter(String unitId) {
        // The 7 passed here comes back as the code in every success and failure callback.
        InterstitialAdapter adapter = new InterstitialAdapter(app, unitId, 7);
        adapter.setLoadListener(new InterstitialAdapter.LoadListener() {
            public void onLoadSucceeded(int code) { events.add("loaded " + code); }
            public void onLoadFailed(int code, String error) { events.add("failed " + code + " " + error); }
        });
        return adapter;
    }

    private static String storedId(String key) {
        // Reads the id of the first campaign stored under the key in the shared CacheManager.
        return ((Campaign) CacheManager.getInstance(null).get(key).get(0)).getId();
    }

    @After
    public void tearDown() {
        // noFill is static, so it is reset after each test.
        StandInAdNetwork.noFill = false;
    }

    @Test
    public void loadStoresTheFirstCampaignCachesTheRestSkipsStoredOnesAndShows() {
        InterstitialAdapter adapter = adapter("unitA");
        adapter.load();
        MainLooperWait.until(() -> events.size() == 1);
        assertEquals("loaded 7", events.get(0));
        assertFalse(adapter.isLoading());
        // The first load stores campaign unitA-0 for showing and caches the other 2.
        assertEquals("unitA-0", storedId("unitA"));
        assertEquals(2, CacheManager.getInstance(null).get("unitA/extra").size());
        // The second load sends the stored id as an exclude, so unitA-1 is stored next.
        adapter.load();
        MainLooperWait.until(() -> events.size() == 2);
        assertEquals("unitA-0", InterstitialAdapter.getExcludes(adapter));
        assertEquals("unitA-1", storedId("unitA"));
        // show launches the Mintegral interstitial activity, passing the unit id as an extra.
        assertTrue(adapter.show(app));
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(MTGInterstitialActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("unitA", shown.getStringExtra(MTGInterstitialActivity.EXTRA_UNIT_ID));
    }

    @Test
    public void noFillEmptyAnswersAndTransportErrorsFailTheLoad() throws Exception {
        StandInAdNetwork.noFill = true;
        InterstitialAdapter adapter = adapter("unitB");
        adapter.load();
        MainLooperWait.until(() -> events.size() == 1);
        // The listener is built directly on the adapter to feed it answers with no request. Status
        // 1 with an empty ad list fails with the server's msg. Error code 2 is expected to fail as
        // "request timeout".
        AdLoadListener listener = new AdLoadListener(adapter);
        listener.onResponse(new JSONObject("{\"status\":1,\"msg\":\"empty\",\"data\":{\"ads\":[]}}"));
        listener.onError(2);
        // Idling delivers the failure callbacks posted to the main looper before the list is
        // compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("failed 7 no fill", "failed 7 empty", "failed 7 request timeout"), events);
        assertFalse(adapter.isLoading());
    }
}
