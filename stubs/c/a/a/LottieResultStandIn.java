/*
 * Plain stand-in for the result that c.a.a.L reads from LottieTaskStandIn: over Lottie's
 * LottieResult, a() is the exception and b() the value.
 */
package c.a.a;

import com.airbnb.lottie.LottieResult;

public final class LottieResultStandIn<V> {

    private final LottieResult<V> result;

    public LottieResultStandIn(LottieResult<V> result) {
        this.result = result;
    }

    public Throwable a() {
        return result.getException();
    }

    public V b() {
        return result.getValue();
    }
}
