/*
 * Checks the query strings that ReportUtils hands to the ad requester for info and failure
 * reports. A connected mobile network is set as active, the requester's record of sent reports is
 * cleared, six reports are made, and the looper is idled before the record is read. Only four
 * strings come back from six calls, so the calls with a null campaign produce nothing, and the
 * campaign type decides which ids appear.
 */
package app.report;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import sdk.ads.core.common.entity.Campaign;
import sdk.ads.core.common.net.request.impl.AdRequesterImpl;

/** The ad-event report's query strings as the report requester receives them. */
@RunWith(RobolectricTestRunner.class)
public class ReportUtilsTest {

    @Test
    public void queryStringsFollowTheCampaignType() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network_type value in every string comes from this active mobile connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 13, true, NetworkInfo.State.CONNECTED));
        // The record is static, so it is cleared first to hold only this test's reports.
        AdRequesterImpl.clearSentReports();
        ReportUtils.reportAdInfo(app, new Campaign(1, "c9", "r1", "r2"), "u1");
        ReportUtils.reportAdInfo(app, new Campaign(2, "c9", "r1", "r2"), "u1");
        ReportUtils.reportAdInfo(app, null, "");
        ReportUtils.reportAdFailure(app, "timeout", "u1", new Campaign(2, "c9", "r1", "r2"));
        ReportUtils.reportAdFailure(app, "timeout", "u1", new Campaign(3, "c9", "r1", "r2"));
        ReportUtils.reportAdFailure(app, "", "u1", null);
        shadowOf(Looper.getMainLooper()).idle();
        // Type 1 sends cid and the first request id, while type 2 leaves out cid and uses the
        // second. A type 2 failure adds cid and reason after the second id, and type 3 has no
        // request id at all.
        assertEquals(Arrays.asList("key=2000048&cid=c9&network_type=4&unit_id=u1&rid_n=r1",
                "key=2000048&network_type=4&unit_id=u1&rid_n=r2",
                "key=2000047&network_type=4&unit_id=u1&rid_n=r2&cid=c9&reason=timeout",
                "key=2000047&network_type=4&unit_id=u1&cid=c9&reason=timeout"), AdRequesterImpl.getSentReports());
    }
}
