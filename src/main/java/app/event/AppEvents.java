package app.event;

/**
 * String events posted on the event bus.
 */
public class AppEvents {

    /**
     * The ad networks have started (AdNetworks), so screens may load their ads: the home card.
     * Posted sticky, as it comes before the home screen.
     */
    public static final String ADS_LOADED = "ADS_LOADED";

    /** The app-lock list has closed (with or without its interstitial), so its host closes too. */
    public static final String CLOSE_EVENT = "CLOSE_EVENT";
}
