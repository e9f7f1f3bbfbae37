// Stand-in for the cloud app-reputation scan SDK's verdict (lib.scan.engine, obfuscated as
// c.r.a.b.b_2): a score from 0 (clean) to 10, the virus family and the matched rules' summaries,
// each text once.
package lib.scan.engine.model;

public class ScannedApp {

    private final String packageName;
    private final int score;
    private final String virusName;
    private final String[] summaries;

    public ScannedApp(String packageName, int score, String virusName, String[] summaries) {
        this.packageName = packageName;
        this.score = score;
        this.virusName = virusName;
        this.summaries = summaries;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getScore() {
        return score;
    }

    /** The family of the highest-scoring rule that matched; empty when none did. */
    public String getVirusName() {
        return virusName;
    }

    public String[] getSummaries() {
        return summaries;
    }
}
