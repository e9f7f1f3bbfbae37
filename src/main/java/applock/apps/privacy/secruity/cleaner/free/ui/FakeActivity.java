/*
 * Lets the user choose between the normal launcher icon and a calculator-style disguise icon. The
 * choice is held in fakeEnabled, which starts from AppSettings and is changed by tapping either
 * option. It is applied only in onStop, and only when it differs from the stored setting: the
 * setting is saved and one of two activity-alias components is enabled while the other is
 * disabled. An explanation dialog opens automatically on the first visit and can be opened again
 * from the menu.
 */
package applock.apps.privacy.secruity.cleaner.free.ui;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import applock.apps.privacy.secruity.cleaner.free.R;
import app.base.common.helper.AppSettings;
import app.common.ScreenUtils;
import app.util.StatusBarUtils;

import com.briveto.base.ui.base.BaseActivity;

public class FakeActivity extends BaseActivity {
    public Toolbar toolbar;

    public View firstOption;
    public View secondOption;

    public ImageView firstIcon;
    public ImageView secondIcon;

    /**
     * Read when the activity object is constructed, before onCreate, so AppSettings.instance must
     * already exist by then.
     */
    public boolean fakeEnabled = AppSettings.instance.isFakeEnabled();

    public AlertDialog dialog = null;

    public static void start(Context context){
        Intent intent = new Intent(context,FakeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        setupViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fake;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_fake,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Both checks run and true is returned for every item, so this screen handles each menu
        // item itself.
        if (id == android.R.id.home){
            onBackPressed();
        }
        if (id == R.id.menu_fake_alert){
            showDialog();
        }
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Applying the change here means switching back and forth on screen commits only the final
        // choice when the screen stops, and comparing first avoids touching PackageManager when
        // nothing changed.
        if (AppSettings.instance.isFakeEnabled() != fakeEnabled){
            AppSettings.instance.setFakeEnabled(fakeEnabled);
            if (fakeEnabled){
                showFakeIcon();
            } else {
                showDefaultIcon();
            }
        }
    }

    public final void setupViews(){
        toolbar.setNavigationIcon(R.drawable.ic_back_white_24dp);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_bar_normal));

        // The check mark goes on the selected option; resource id 0 clears the other icon.
        if (fakeEnabled){
            secondIcon.setImageResource(R.mipmap.settings_checked);
            firstIcon.setImageResource(0);
        } else {
            firstIcon.setImageResource(R.mipmap.settings_checked);
            secondIcon.setImageResource(0);
        }

        // A tap only updates the field and the check marks; nothing is saved until onStop.
        firstOption.setOnClickListener(view -> {
            firstIcon.setImageResource(R.mipmap.settings_checked);
            secondIcon.setImageResource(0);
            fakeEnabled = false;
        });
        secondOption.setOnClickListener(view -> {
            secondIcon.setImageResource(R.mipmap.settings_checked);
            firstIcon.setImageResource(0);
            fakeEnabled = true;
        });

        // Show the explanation dialog once, on the first visit.
        if (!AppSettings.instance.isFakeDialogShown()){
            // The flag is saved before the dialog shows, so it will not open automatically again
            // even if this first showing is dismissed at once.
            AppSettings.instance.setFakeDialogShown(true);
            showDialog();
        }
    }

    public final void bindViews(){
        toolbar = findViewById(R.id.toolbar);

        firstOption = findViewById(R.id.fake_option_none);
        secondOption = findViewById(R.id.fake_option_calculator);

        firstIcon = findViewById(R.id.fake_checkbox_view1);
        secondIcon = findViewById(R.id.fake_checkbox_view2);
    }


    public void showDefaultIcon() {
        PackageManager pm = getPackageManager();
        // The other alias is enabled before this one is disabled, so at no moment are both
        // disabled. The names must match activity-alias entries in the manifest, and DONT_KILL_APP
        // keeps the app's process running while the change is made.
        pm.setComponentEnabledSetting(new ComponentName(this, getPackageName() + ".DefaultAlias"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(this, getPackageName() + ".FakeAlias"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    public void showFakeIcon() {
        PackageManager pm = getPackageManager();
        // Same order as showDefaultIcon, with the roles of the two aliases swapped.
        pm.setComponentEnabledSetting(new ComponentName(this, getPackageName() + ".FakeAlias"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(this, getPackageName() + ".DefaultAlias"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    public final void showDialog(){
        // The dialog is built once and reused; its window size and position are set only the first
        // time, after show, since the window attributes are read and written once it is showing.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this,R.style.Dialog_Transparent)
                    .setCancelable(true)
                    .create();
            dialog.setView(createDialogView(dialog));
            // Skipped while the activity is finishing, so no dialog is attached to a window that
            // is going away.
            if (!isFinishing()) {
                dialog.show();
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                // For example, a 1080-pixel-wide screen gives a dialog 972 pixels wide.
                params.width = (int) (ScreenUtils.getScreenWidth(this) * 0.9);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
                dialog.getWindow().setAttributes(params);
            }
        } else {
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    public final View createDialogView(Dialog dialog){
        View view = LayoutInflater.from(this).inflate(R.layout.layout_fake_dialog,null);
        View btnClose = view.findViewById(R.id.close_view);
        View btnOpen = view.findViewById(R.id.open_view);

        // Both buttons simply cancel the dialog, and neither changes the icon choice.
        btnClose.setOnClickListener(v-> dialog.cancel());
        btnOpen.setOnClickListener(v-> dialog.cancel());

        return view;
    }
}
