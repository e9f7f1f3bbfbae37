/*
 * LiveData observer for the final scan score. It logs the score, shows it in the end fragment's
 * score text and stores it in the static ScanResultHolder.score. It then posts a type-1
 * EventMessage carrying the scan-details status string on the EventBus.
 */
package app.scan.ui2;

import androidx.lifecycle.Observer;

import core.base.AppLog;
import app.core.base.event.EventBus;
import app.core.common.event.EventMessage;
import app.core.scan.engine.ScanResultHolder;

import com.briveto.virusmodule.R;

public class ScanResultObserver implements Observer<ScanResultHolder> {
    public final ScanEndFragment fragment;

    public ScanResultObserver(ScanEndFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ScanResultHolder holder) {
        AppLog.log(holder.getScore() + "=====分数VirusEndFragment");
        // Prefixing an empty string turns the score into text. Passing a bare int to setText would
        // be read as a string resource id.
        ScanEndFragment.getScoreText(fragment).setText("" + holder.getScore());
        ScanResultHolder.score = holder.getScore();
        EventMessage message = new EventMessage();
        message.setType(1);
        message.setMessage(ScanEndFragment.getActivityContext(fragment).getString(R.string.status_scan_details));
        EventBus.getInstance().post(message);
    }
}
