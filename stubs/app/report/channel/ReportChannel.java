/*
 * Plain stand-in for one of the SDK's report channels: its id and the reporter that takes the
 * reports sent to it.
 */
package app.report.channel;

public final class ReportChannel {

    public interface Reporter {
        void onReport(String report, double value);

        void onCheck(String report, double value);
    }

    private final String id;
    private final Reporter reporter;

    public ReportChannel(String id, Reporter reporter) {
        this.id = id;
        this.reporter = reporter;
    }

    public String getId() {
        return id;
    }

    public Reporter getReporter() {
        return reporter;
    }
}
