/*
 * Bundles a status, a details text and a score into a result that can't be changed, next to a
 * static score field that all instances share.
 */
package app.core.scan.engine;

/**
 * One result of the virus scan's end page: its status (0 when the scan is over), the details
 * text and the device's score out of 100. score keeps the last score shown.
 */
public class ScanResultHolder {

    public static int score;

    public final int status;
    public final String details;
    public final int resultScore;

    public ScanResultHolder(int status, String details, int resultScore) {
        this.status = status;
        this.details = details;
        this.resultScore = resultScore;
    }

    /**
     * Returns this result's resultScore, not the static score field.
     */
    public int getScore() {
        return resultScore;
    }
}
