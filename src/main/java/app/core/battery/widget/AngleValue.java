/*
 * Holds a whole-degree angle that AngleEvaluator interpolates and IconUpdateListener reads.
 */
package app.core.battery.widget;

/**
 * An angle in degrees, the value an icon's fly-in animates.
 */
public class AngleValue {

    public final int angle;

    public AngleValue(int angle) {
        this.angle = angle;
    }
}
