package lib.shared.photo;

/**
 * The photo picker screen; its fragments load and hand on the photos themselves.
 */
public interface PhotoAddView {
}
