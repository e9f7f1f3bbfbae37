/*
 * Builds a report string from a JSON object in the background. Once that finishes, the string goes
 * to the chosen channels before the base class dispatch runs. Channels are matched by id against
 * names and receive the result, together with value, through onCheck.
 */
package app.report.task;

import android.text.TextUtils;

import app.report.channel.ReportChannel;
import app.report.registry.ChannelRegistry;
import app.report.util.ReportChecker;

import java.util.HashSet;

import org.json.JSONObject;

public class CheckedReportTask extends BaseReportTask {
    public CheckedReportTask(ReportConfig.Builder config, HashSet<String> names, JSONObject object, double value) {
        super(config, names, object, value);
    }

    public String buildCheckedResult(Object... params) {
        // A true check yields null, so the object is neither recorded nor sent to any channel.
        // Otherwise the object is recorded in the config before its text is returned.
        if (ReportChecker.check(object, config.getTag())) {
            return null;
        }
        config.record(object);
        return object.toString();
    }

    @Override
    public void dispatch(String result) {
        // Null or empty results skip the channels but still reach the base dispatch.
        if (!TextUtils.isEmpty(result)) {
            notifyChannels(result);
        }
        super.dispatch(result);
    }

    public final void notifyChannels(String result) {
        ChannelRegistry registry = ChannelRegistry.getInstance();
        if (registry == null) {
            return;
        }
        for (ReportChannel channel : registry.getChannels()) {
            if (names.contains(channel.getId())) {
                channel.getReporter().onCheck(result, value);
            }
        }
    }

    @Override
    public Object doInBackground(Object[] params) {
        return buildCheckedResult(params);
    }

    @Override
    public void onPostExecute(Object result) {
        dispatch((String) result);
    }
}
