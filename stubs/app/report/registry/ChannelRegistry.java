/*
 * Plain stand-in for the SDK's registry of report channels. report runs a report task off the
 * main thread (app.report.task.ReportTask, or CheckedReportTask for checked settings), which
 * hands the report to the registered channels it names.
 */
package app.report.registry;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

import app.report.channel.ReportChannel;
import app.report.task.BaseReportTask;
import app.report.task.CheckedReportTask;
import app.report.task.ReportConfig;
import app.report.task.ReportTask;

public final class ChannelRegistry {

    private static ChannelRegistry instance;
    private final List<ReportChannel> channels = new ArrayList<>();

    /**
     * Null until a channel has been registered.
     */
    public static synchronized ChannelRegistry getInstance() {
        return instance;
    }

    public static synchronized void register(ReportChannel channel) {
        if (instance == null) {
            instance = new ChannelRegistry();
        }
        instance.channels.add(channel);
    }

    public static synchronized void reset() {
        instance = null;
    }

    public synchronized List<ReportChannel> getChannels() {
        return new ArrayList<>(channels);
    }

    public static void report(ReportConfig.Builder config, HashSet<String> names, JSONObject object, double value) {
        BaseReportTask task = config.isChecked()
                ? new CheckedReportTask(config, names, object, value)
                : new ReportTask(config, names, object, value);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
