/*
 * Runs a timed Wi-Fi check screen without a presenter. initData shows the network name and signal
 * once, then starts a chain of delayed MSG_PROGRESS messages on the base class's handler. Each
 * tick adds 2 % and schedules the next until 100 %, which is 50 ticks of 60 ms, about 3 s. At that
 * point the listener is asked for the result page. Destroying the view removes any pending tick.
 */
package app.module.wifi.scan;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import app.module.wifi.helper.WifiManagerHelper;

import com.app.base.ui.mvp.BasePresenter;
import com.app.base.ui.mvp.BaseFragment;
import com.module.wifi.R;

/**
 * The Wi-Fi check: shows the network and its signal while the check counts up to 100 %, then
 * asks the listener for the result page.
 */
public class WifiScanFragment extends BaseFragment<BasePresenter> {

    /**
     * This is the message code of the progress tick. handleMessage ignores every other code.
     */
    public static final int MSG_PROGRESS = 4097;
    /**
     * The delay between ticks is in milliseconds. At 2 % per tick, 100 % arrives after 50 ticks,
     * about 3 seconds.
     */
    public static final int STEP_DELAY = 60;

    public TextView nameText;
    public TextView signalText;
    public TextView progressText;
    /**
     * The percentage shown starts at 0 and grows only by 2 per tick.
     */
    public int progress;
    /**
     * When no listener is set, the count stops at 100 % and the page stays as it is.
     */
    public WifiScanListener listener;

    public void setListener(WifiScanListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wifi_scan;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void bindViews(View view) {
        nameText = view.findViewById(R.id.wifi_name_tv);
        signalText = view.findViewById(R.id.wifi_signal_tv);
        progressText = view.findViewById(R.id.wifi_progress_tv);
    }

    @Override
    public void initData() {
        WifiManagerHelper helper = WifiManagerHelper.getInstance(context);
        // The name is read only while connected.
        String ssid = helper.isConnected() ? helper.getSsid() : null;
        // There are three outcomes: a known name is shown as is, connected without a name shows
        // wifi_unknown_name, and not connected shows wifi_not_conn.
        nameText.setText(ssid != null ? ssid : getString(helper.isConnected()
                ? R.string.wifi_unknown_name : R.string.wifi_not_conn));
        // getSignalLevel returns -1 when disconnected, which updateSignal turns into the no-signal
        // text.
        updateSignal(helper.getSignalLevel());
        // 0 % is shown before the first tick so the text never starts blank.
        showProgress();
        // The first tick is scheduled here, and each tick then schedules the next.
        handler.sendEmptyMessageDelayed(MSG_PROGRESS, STEP_DELAY);
    }

    /**
     * Shows the signal strength from 0 to 100; below 0 there is no signal.
     */
    public void updateSignal(double level) {
        // This skips the update when the views have not been bound yet.
        if (signalText == null) {
            return;
        }
        // Levels below 0 show the no-signal text. Others are rounded half up, so 67.5 shows as 68.
        signalText.setText(level < 0 ? getString(R.string.wifi_no_signal)
                : getString(R.string.wifi_signal, (int) Math.round(level)));
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_PROGRESS) {
            return;
        }
        progress += 2;
        showProgress();
        // Progress rises in even steps from 0, so it lands exactly on 100 and the listener is
        // called once.
        if (progress < 100) {
            handler.sendEmptyMessageDelayed(MSG_PROGRESS, STEP_DELAY);
        } else if (listener != null) {
            listener.showResultFragment();
        }
    }

    private void showProgress() {
        progressText.setText(getString(R.string.wifi_progress, progress));
    }

    @Override
    public void onDestroyView() {
        // Removing the pending tick keeps handleMessage from touching destroyed views or calling
        // the listener afterwards.
        handler.removeMessages(MSG_PROGRESS);
        super.onDestroyView();
    }

    public interface WifiScanListener {
        void showResultFragment();
    }
}
