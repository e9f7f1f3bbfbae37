/*
 * Plain stand-in for the result that c.a.a.ResultNotifier reads from LottieTaskStandIn: Lottie's
 * LottieResult, with its exception and its value.
 */
package c.a.a;

import com.airbnb.lottie.LottieResult;

public final class LottieResultStandIn<V> {

    private final LottieResult<V> result;

    public LottieResultStandIn(LottieResult<V> result) {
        this.result = result;
    }

    public Throwable getException() {
        return result.getException();
    }

    public V getValue() {
        return result.getValue();
    }
}
