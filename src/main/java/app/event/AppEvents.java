package app.event;

/**
 * String events posted on the event bus.
 */
public class AppEvents {

    /** An ad for the home card has loaded. */
    public static final String ADS_LOADED = "ADS_LOADED";

    /** The app-lock list has closed (with or without its interstitial), so its host closes too. */
    public static final String CLOSE_EVENT = "CLOSE_EVENT";
}
