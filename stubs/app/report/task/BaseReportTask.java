/*
 * Plain stand-in for the SDK's base of a report task: an AsyncTask holding the report (object,
 * value), its settings and the ids of the channels it goes to; dispatch tells the settings'
 * callback what was sent.
 */
package app.report.task;

import android.os.AsyncTask;
import android.util.Log;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class BaseReportTask extends AsyncTask<Object, Void, Object> {

    public final ReportConfig.Builder config;
    public final HashSet<String> names;
    public final JSONObject object;
    public final double value;

    public BaseReportTask(ReportConfig.Builder config, HashSet<String> names, JSONObject object, double value) {
        this.config = config;
        this.names = names;
        this.object = object;
        this.value = value;
    }

    public void dispatch(String result) {
        Log.d("ReportTask", config.getTag() + (result == null ? " dropped" : " sent: " + result));
        if (config.callback != null) {
            config.callback.onDispatched(result);
        }
    }
}
