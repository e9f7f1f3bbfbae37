package lib.shared.photo;

/**
 * The hidden-photo viewer; it works on the photos it was opened with.
 */
public interface DetailView {
}
