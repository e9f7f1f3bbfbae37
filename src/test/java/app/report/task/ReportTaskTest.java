/*
 * Checks how ChannelRegistry runs a report task. Each report names a set of channel ids, and only
 * registered channels with those ids hear it, through onReport for plain reports or onCheck for
 * checked ones. The callback receives the report JSON once the task has run. The helper waits on
 * that callback, so every report finishes before the next step. Registry state is static and is
 * reset before each test.
 */
package app.report.task;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.report.channel.ReportChannel;
import app.report.registry.ChannelRegistry;
import testutil.MainLooperWait;

/** The report tasks, run by the channel registry: which channels hear a report, and repeats of checked ones. */
@RunWith(RobolectricTestRunner.class)
public class ReportTaskTest {

    private final List<String> heard = new ArrayList<>();
    /**
     * Callback results in order; a null entry marks a task that ran without dispatching.
     */
    private final List<String> dispatched = new ArrayList<>();

    private ReportChannel channel(final String id) {
        return new ReportChannel(id, new ReportChannel.Reporter() {
            public void onReport(String report, double value) { heard.add(id + " report " + report + " " + value); }
            public void onCheck(String report, double value) { heard.add(id + " check " + report + " " + value); }
        });
    }

    /**
     * Sends to the channel set {a} with the value 2.5 and blocks until the callback adds one more
     * entry, so later assertions see a finished task.
     */
    private void report(boolean checked, String tag) throws Exception {
        int before = dispatched.size();
        ChannelRegistry.report(new ReportConfig.Builder().setTag(tag).setChecked(checked).setCallback(dispatched::add),
                new HashSet<>(Collections.singletonList("a")), new JSONObject().put("event", "open"), 2.5);
        MainLooperWait.until(() -> dispatched.size() == before + 1);
    }

    @Before
    public void setUp() {
        ChannelRegistry.reset();
    }

    @Test
    public void reportReachesOnlyTheNamedChannelsAndNoneWithoutARegistry() throws Exception {
        // Sent before any channel is registered: it reaches no channel, yet the callback still
        // receives the JSON.
        report(false, "plain");
        ChannelRegistry.register(channel("a"));
        ChannelRegistry.register(channel("b"));
        report(false, "plain");
        // Channel b is registered but not named, so only a hears the second report.
        assertEquals(Collections.singletonList("a report {\"event\":\"open\"} 2.5"), heard);
        assertEquals(Arrays.asList("{\"event\":\"open\"}", "{\"event\":\"open\"}"), dispatched);
    }

    @Test
    public void checkedReportIsDroppedWhenRepeatedUnderItsTag() throws Exception {
        ChannelRegistry.register(channel("a"));
        report(true, "checked");
        report(true, "checked");
        assertEquals(Collections.singletonList("a check {\"event\":\"open\"} 2.5"), heard);
        // The repeat under the same tag is dropped: there is no second onCheck, and the callback
        // receives null.
        assertEquals(Arrays.asList("{\"event\":\"open\"}", null), dispatched);
    }
}
