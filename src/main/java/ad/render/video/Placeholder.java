/*
 * An empty class, with no fields or methods of its own.
 */
package ad.render.video;

public class Placeholder {
}
