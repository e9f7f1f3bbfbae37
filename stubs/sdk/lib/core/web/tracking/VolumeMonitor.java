/*
 * Plain stand-in for the Mintegral SDK's volume monitor: it listens for the system's volume
 * change broadcast and gives the listener the music volume in percent.
 */
package sdk.lib.core.web.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

public final class VolumeMonitor extends BroadcastReceiver {

    public interface ChangeListener {
        void onVolumeChanged(double volume);
    }

    public static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";

    private final Context context;
    private final ChangeListener listener;

    private VolumeMonitor(Context context, ChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static VolumeMonitor register(Context context, ChangeListener listener) {
        VolumeMonitor monitor = new VolumeMonitor(context, listener);
        IntentFilter filter = new IntentFilter(VOLUME_CHANGED_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(monitor, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(monitor, filter);
        }
        return monitor;
    }

    public void unregister() {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int current = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        listener.onVolumeChanged(max > 0 ? current * 100.0 / max : 0);
    }
}
