package app.base.feature.event;

/**
 * Posted when the user leaves the app-lock list with Back.
 */
public class ExitEvent {
}
