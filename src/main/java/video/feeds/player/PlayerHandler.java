/*
 * Handler that runs on the Looper it is given and keeps a reference to the UI host.
 */
package video.feeds.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class PlayerHandler extends Handler {
    public final PlayerUiHost ui;

    public PlayerHandler(PlayerUiHost ui, Looper looper) {
        super(looper);
        this.ui = ui;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        // Handler's default does nothing, so plain messages sent here have no effect.
        super.handleMessage(msg);
    }
}
