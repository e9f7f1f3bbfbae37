/*
 * Dialog fragment that shows the label of the app named in its "data" argument. Its button opens
 * BackActivity if preferences record a finished virus scan, or VirusScanActivity otherwise, then
 * finishes the host activity.
 */
package app.scan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.AppInfoUtils;
import app.data.manager.DataManager;
import app.data.model.AppInfo;

import applock.apps.privacy.secruity.cleaner.free.R;
import applock.apps.privacy.secruity.cleaner.free.base.BackActivity;

import core.base.ui.dialog.BaseDialogFragment;
import lib.core.manager.prefs.Preferences;

import com.briveto.virusmodule.VirusScanActivity;

public class VirusScanFragment extends BaseDialogFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View btnClose = view.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new VirusScanClickListener(this));

        Bundle args = getArguments();
        // Arguments are read without a null check, so the fragment must be created with a Bundle;
        // a missing "data" key gives null.
        String packageName = args.getString("data");

        if (getContext() != null) {
            // The label cached by DataManager comes first, with AppInfoUtils as the fallback.
            AppInfo appinfo = DataManager.getInstance(getContext()).findAppByPackage(packageName);
            String appName;
            if (appinfo != null) {
                appName = appinfo.getLabel();
            } else {
                appName = AppInfoUtils.getAppLabel(getContext(), packageName);
            }
            ((TextView) view.findViewById(R.id.textView)).setText(appName);
        }
    }

    public void openVirusScan() {
        if (Preferences.getInstance().isVirusScanned()) {
            Intent intent = new Intent(context, BackActivity.class);
            // This branch starts through the fragment itself, while the other goes through the
            // context.
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, VirusScanActivity.class);
            context.startActivity(intent);
        }
        // The host finishes in both branches, after the new activity has been launched.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public int getLayoutId() {
        return 2131493019;
    }
}
