/*
 * Shows the settings screen: an AppCompat activity whose onCreate only inflates the
 * activity_setting_main layout and adds no further logic.
 */
package applock.apps.privacy.secruity.cleaner.free.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import applock.apps.privacy.secruity.cleaner.free.R;

public class SettingActivityMain extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_main);
    }
}
