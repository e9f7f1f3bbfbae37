/*
 * Adds no behaviour to Placement; only its type tells it apart from other placements.
 */
package ads.activity;

/**
 * A placement whose ads show full screen in the SDK's own activity (AdPlacement.show).
 */
public class InterstitialPlacement extends Placement {

    public InterstitialPlacement(String id) {
        super(id);
    }
}
