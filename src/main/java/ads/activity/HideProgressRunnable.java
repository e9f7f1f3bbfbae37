/*
 * Runnable that re-enables back navigation on the web client's activity and hides its progress bar
 * when it runs.
 */
package ads.activity;

import android.view.View;

public class HideProgressRunnable implements Runnable{
    public final AdWebViewClient webClient;
    public HideProgressRunnable(AdWebViewClient webClient) {
        this.webClient = webClient;
    }
    @Override
    public void run() {
        this.webClient.activity.setBackEnabled(true);
        this.webClient.progressBar.setVisibility(View.GONE);
    }
}
