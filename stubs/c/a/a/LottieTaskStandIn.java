/*
 * Plain stand-in for Lottie's task (LottieTask in com.airbnb.lottie), whose result and listeners
 * are private to the library: the result-notify runnable c.a.a.ResultNotifier calls them through
 * the static accessors below. It runs the callable on Lottie's executor and posts ResultNotifier on
 * the main looper, which hands the value to the success listeners or the exception to the failure
 * listeners.
 */
package c.a.a;

import android.os.Handler;
import android.os.Looper;

import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.LottieTask;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Callable;

public class LottieTaskStandIn<T> {

    private final Set<LottieListener<T>> successListeners = new LinkedHashSet<>();
    private final Set<LottieListener<Throwable>> failureListeners = new LinkedHashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile LottieResultStandIn<T> result;

    public LottieTaskStandIn(final Callable<LottieResult<T>> callable) {
        LottieTask.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                LottieResult<T> value;
                try {
                    value = callable.call();
                } catch (Throwable e) {
                    value = new LottieResult<>(e);
                }
                setResult(new LottieResultStandIn<>(value));
            }
        });
    }

    private void setResult(LottieResultStandIn<T> value) {
        if (result != null) {
            throw new IllegalStateException("A task may only be set once.");
        }
        result = value;
        handler.post(new ResultNotifier(this));
    }

    public synchronized LottieTaskStandIn<T> addListener(LottieListener<T> listener) {
        if (result != null && result.getValue() != null) {
            listener.onResult(result.getValue());
        }
        successListeners.add(listener);
        return this;
    }

    public synchronized LottieTaskStandIn<T> addFailureListener(LottieListener<Throwable> listener) {
        if (result != null && result.getException() != null) {
            listener.onResult(result.getException());
        }
        failureListeners.add(listener);
        return this;
    }

    static LottieResultStandIn getResult(LottieTaskStandIn task) {
        return task.result;
    }

    @SuppressWarnings("unchecked")
    static void notifySuccess(LottieTaskStandIn task, Object value) {
        for (Object listener : task.copy(task.successListeners)) {
            ((LottieListener<Object>) listener).onResult(value);
        }
    }

    /**
     * When there are no failure listeners, the exception is dropped silently here, whereas
     * LottieTask logs a warning that an error had no failure listener.
     */
    static void notifyFailure(LottieTaskStandIn task, Throwable e) {
        for (Object listener : task.copy(task.failureListeners)) {
            ((LottieListener<Throwable>) listener).onResult(e);
        }
    }

    private synchronized ArrayList<Object> copy(Set<?> listeners) {
        return new ArrayList<Object>(listeners);
    }
}
