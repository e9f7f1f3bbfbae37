/*
 * Runs on the main looper and, on message 273 only, replaces the activity's fragment container
 * with the result fragment the activity holds. All other messages are dropped. The handler reaches
 * the activity's manager, container id and result page through CpuScanActivity's static accessors.
 */
package app.module.cpu.ui.scan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;

import com.module.cpu.ui.main.CpuScanActivity;

/**
 * Message 273 ends the CPU scan: the result page the activity built takes the scan's place.
 */
public class CpuScanHandler extends Handler {

    public final CpuScanActivity activity;

    public CpuScanHandler(CpuScanActivity activity) {
        // Binding to the main looper makes the transaction run on the UI thread, whichever thread
        // sends the message.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 273) {
            return;
        }
        // commitAllowingStateLoss lets the swap happen even after the activity has saved its
        // state, although the change may then be lost if the state is restored.
        CpuScanActivity.fragmentManagerOf(activity).beginTransaction()
                .replace(CpuScanActivity.containerIdOf(activity), (Fragment) CpuScanActivity.resultFragmentOf(activity))
                .commitAllowingStateLoss();
    }
}
