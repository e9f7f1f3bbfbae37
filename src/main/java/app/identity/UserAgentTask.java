/*
 * Reads the default WebView user-agent string into owner.json under "ua", then destroys the
 * temporary WebView.
 */
package app.identity;

import android.content.Context;
import android.webkit.WebView;

public class UserAgentTask implements Runnable {
    public final DeviceInfo owner;
    public final Context context;

    public UserAgentTask(DeviceInfo owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // Any exception here, such as building a WebView on a thread without a Looper, is
            // caught and leaves "ua" unset.
            WebView view = new WebView(context);
            owner.json.put("ua", view.getSettings().getUserAgentString());
            view.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
