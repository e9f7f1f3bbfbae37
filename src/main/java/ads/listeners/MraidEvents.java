/*
 * An empty interface; it declares no methods or constants.
 */
package ads.listeners;

public interface MraidEvents {
}
