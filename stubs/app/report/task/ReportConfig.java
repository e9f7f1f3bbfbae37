/*
 * Plain stand-in for the SDK's report settings that app.report.task.ReportTask and
 * CheckedReportTask read: the report's tag, whether it is checked for repeats, what was sent under
 * the tag, and who hears each dispatched report.
 */
package app.report.task;

import org.json.JSONObject;

import app.report.util.ReportChecker;

public final class ReportConfig {

    public interface Callback {
        /**
         * The report as it went to the channels, or null when it was dropped.
         */
        void onDispatched(String result);
    }

    private ReportConfig() {
    }

    public static final class Builder {
        String tag;
        boolean checked;
        Callback callback;

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setChecked(boolean checked) {
            this.checked = checked;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public String getTag() {
            return tag;
        }

        public boolean isChecked() {
            return checked;
        }

        public void record(JSONObject object) {
            ReportChecker.record(tag, object);
        }
    }
}
