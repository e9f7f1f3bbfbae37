package lib.shared.photo.event;

/**
 * Asks the private album to reload its photos.
 */
public class RefreshEvent {
}
