/*
 * Plain stand-in for the ad networks: the full-screen placeholder of StandInInterstitialAd, the
 * text "Ad" and a close button. Leaving it (close or Back) closes the ad.
 */
package app.ads.standin;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class StandInAdActivity extends Activity {

    StandInInterstitialAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ad = StandInInterstitialAd.showing;
        if (ad == null) {
            finish();
            return;
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.WHITE);

        TextView adText = new TextView(this);
        adText.setText("Ad");
        adText.setTextSize(32);
        adText.setGravity(Gravity.CENTER);
        adText.setOnClickListener(v -> ad.postClicked());
        root.addView(adText, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        root.addView(close, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));

        setContentView(root);
        ad.postShown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad != null && isFinishing()) {
            ad.onClosed();
        }
    }
}
