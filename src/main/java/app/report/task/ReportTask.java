/*
 * Serializes a JSON object in the background. When the task completes, the string and value go
 * through onReport to each registered channel whose id is in names, and then to the base class
 * dispatch.
 */
package app.report.task;

import app.report.channel.ReportChannel;
import app.report.registry.ChannelRegistry;

import java.util.HashSet;

import org.json.JSONObject;

public class ReportTask extends BaseReportTask {
    public ReportTask(ReportConfig.Builder config, HashSet<String> names, JSONObject object, double value) {
        super(config, names, object, value);
    }

    public String buildResult(Object... params) {
        return object.toString();
    }

    @Override
    public void dispatch(String result) {
        notifyChannels(result);
        super.dispatch(result);
    }

    public final void notifyChannels(String result) {
        ChannelRegistry registry = ChannelRegistry.getInstance();
        // Without a registry instance no channel is notified, but dispatch still goes on to the
        // base class.
        if (registry == null) {
            return;
        }
        for (ReportChannel channel : registry.getChannels()) {
            if (names.contains(channel.getId())) {
                channel.getReporter().onReport(result, value);
            }
        }
    }

    @Override
    public Object doInBackground(Object[] params) {
        return buildResult(params);
    }

    @Override
    public void onPostExecute(Object result) {
        dispatch((String) result);
    }
}
