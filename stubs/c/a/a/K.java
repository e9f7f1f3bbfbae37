/*
 * Plain stand-in for Lottie's task result under the obfuscated name that c.a.a.L reads
 * (LottieResult in com.airbnb.lottie): a() is the exception, b() the value.
 */
package c.a.a;

import com.airbnb.lottie.LottieResult;

public final class K<V> {

    private final LottieResult<V> result;

    public K(LottieResult<V> result) {
        this.result = result;
    }

    public Throwable a() {
        return result.getException();
    }

    public V b() {
        return result.getValue();
    }
}
