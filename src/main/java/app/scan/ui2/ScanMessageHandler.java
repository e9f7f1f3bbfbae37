/*
 * Handler callback that routes the fragment's four message codes to its rotation, first icon
 * group, second icon group and progress tick methods. Unknown codes are ignored. Returning false
 * lets the Handler go on to its own handleMessage.
 */
package app.scan.ui2;

import android.os.Handler;
import android.os.Message;

public class ScanMessageHandler implements Handler.Callback {
    public final VirusScanFragment scanFragment;

    public ScanMessageHandler(VirusScanFragment fragment) {
        this.scanFragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case VirusScanFragment.ROTATION_MSG: {
                VirusScanFragment.startRotationFor(scanFragment);
                break;
            }
            case VirusScanFragment.FIRST_ANIMATION_GROUP: {
                VirusScanFragment.startFirstGroupFor(scanFragment);
                break;
            }
            case VirusScanFragment.SECOND_ANIMATION_GROUP: {
                VirusScanFragment.startSecondGroupFor(scanFragment);
                break;
            }
            case VirusScanFragment.PROGRESS_MSG: {
                // updateProgress queues the next PROGRESS_MSG itself while progress is below 100,
                // so this case keeps the whole progress loop running.
                VirusScanFragment.tickProgress(scanFragment);
                break;
            }
            default:
                // do nothing
        }
        return false;
    }
}
