/*
 * Shows the About screen with the app version and opens the information and terms pages through
 * FragmentUtils. Each page row has three tappable views that share one click handler. Tapping the
 * back image does not close the screen here; instead each tap counts toward a hidden switch that
 * flips the organic flag in Preferences on every twentieth tap and shows a toast naming the
 * change.
 */
package applock.apps.privacy.secruity.cleaner.free.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import applock.apps.privacy.secruity.cleaner.free.R;
import app.util.FragmentUtils;
import app.util.StatusBarUtils;
import lib.core.manager.prefs.Preferences;

import com.briveto.base.ui.base.BaseActivity;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    public TextView versionText;

    /**
     * Taps counted toward the organic toggle; it is kept only in memory, so it starts again at 0
     * whenever the activity is recreated.
     */
    public int clickCount = 0;

    @Override
    public void onClick(View view) {
        // The text, icon and detail views of a row all lead to the same action, so the whole row
        // acts as one button.
        switch (view.getId()) {
            case R.id.information_text:
            case R.id.information_icon:
            case R.id.information_detail:
                openInformation();
                break;
            case R.id.terms_of_use_text:
            case R.id.terms_of_use_icon:
            case R.id.terms_of_use_detail:
                openTermsOfUse();
                break;
            case R.id.about_activity_back_image_view:
                toggleOrganicMode();
                break;

        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    public final void initViews(){
        versionText = findViewById(R.id.app_version);

        findViewById(R.id.about_activity_back_image_view).setOnClickListener(this);

        findViewById(R.id.information_text).setOnClickListener(this);
        findViewById(R.id.information_icon).setOnClickListener(this);
        findViewById(R.id.information_detail).setOnClickListener(this);

        findViewById(R.id.terms_of_use_text).setOnClickListener(this);
        findViewById(R.id.terms_of_use_icon).setOnClickListener(this);
        findViewById(R.id.terms_of_use_detail).setOnClickListener(this);

        // These flags let the layout draw behind the status and navigation bars and hide the
        // status bar.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.theme_color));

        String versionName = FragmentUtils.getVersionName(this);
        // Shown as, for example, "Version 1.2.3".
        versionText.setText("Version " + versionName);

    }

    // Tapping 20 times switches between organic and non-organic mode.
    public void toggleOrganicMode(){
        // The count is reset on the twentieth tap, so taps 20, 40, 60 and so on each flip the
        // flag, and each flip reverses the one before.
        clickCount++;
        if (clickCount >= 20){
            clickCount = 0;
            if (Preferences.getInstance().isOrganic()){
                Preferences.getInstance().setOrganic(false);
                Toast.makeText(AboutActivity.this,"organic -> non_organic",Toast.LENGTH_LONG).show();
            }else {
                Preferences.getInstance().setOrganic(true);
                Toast.makeText(AboutActivity.this,"non_organic -> organic",Toast.LENGTH_LONG).show();
            }

        }
    }

    public void openInformation(){
        // Opens the URL held in FragmentUtils.INFO_URL; openTermsOfUse below does the same with
        // TERMS_URL.
        FragmentUtils.openUri(this, Uri.parse(FragmentUtils.INFO_URL));
    }
    public void openTermsOfUse(){
        FragmentUtils.openUri(this, Uri.parse(FragmentUtils.TERMS_URL));
    }
}
