/*
 * Runs two LottieTaskStandIn tasks, one that parses a small composition and one that fails to
 * parse, and waits with MainLooperWait.until for their listeners to be called. The successful
 * result reaches only the success list, and the failure reaches only the failure list.
 */
package c.a.a;

import static org.junit.Assert.*;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.MainLooperWait;

/** Lottie's result-notify runnable, posted by its task: value to the success listeners, error to the failure ones. */
@RunWith(RobolectricTestRunner.class)
public class LottieTaskTest {

    /**
     * The smallest composition that parses: 8 by 8 with no layers. Its bounds width is later
     * checked as 8.
     */
    private static final String JSON = "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":60,\"w\":8,\"h\":8,\"layers\":[]}";

    @Test
    public void resultReachesTheSuccessOrTheFailureListeners() {
        List<Object> success = new ArrayList<>();
        List<Object> failure = new ArrayList<>();
        LottieTaskStandIn<LottieComposition> task = new LottieTaskStandIn<>(() -> LottieCompositionFactory.fromJsonStringSync(JSON, null));
        task.addListener(success::add).addFailureListener(failure::add);
        MainLooperWait.until(() -> !success.isEmpty());
        assertEquals(8, ((LottieComposition) success.get(0)).getBounds().width());
        assertTrue(failure.isEmpty());
        // The truncated JSON makes the parse throw, and the task hands that throwable to the
        // failure listener. The success list keeps its single earlier entry.
        LottieTaskStandIn<LottieComposition> broken = new LottieTaskStandIn<>(() -> LottieCompositionFactory.fromJsonStringSync("{", null));
        broken.addListener(success::add).addFailureListener(failure::add);
        MainLooperWait.until(() -> !failure.isEmpty());
        assertTrue(failure.get(0) instanceof Throwable);
        assertEquals(1, success.size());
    }
}
