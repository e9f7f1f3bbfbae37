/*
 * Error callback of the real-time scan's Rx subscription, built with the service it belongs to. It
 * reports each error as a debug log line under the shared Constants tag.
 */
package app.launch.callbacks;

import android.util.Log;

import applock.apps.privacy.secruity.cleaner.free.background.RealTimeScanService;

import com.shared.app.Constants;

import io.reactivex.functions.Consumer;

public class RealTimeScanErrorConsumer implements Consumer<Throwable> {

    public final RealTimeScanService scanService;

    public RealTimeScanErrorConsumer(RealTimeScanService scanService) {
        this.scanService = scanService;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Only the message is logged; the stack trace is dropped and nothing is rethrown.
        Log.d(Constants.TAG,"throwable : "+throwable.getMessage());
    }
}
