/*
 * Dialog fragment that shows the label of the app named in its "data" argument with a random size
 * in MB. Its button opens CleanActivity if the clean permissions are held, or requests them first.
 * When all requested permissions are granted, the result handler also opens CleanActivity and
 * finishes the host activity; any denial leaves the dialog as it is.
 */
package app.scan.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.AppInfoUtils;
import app.base.feature.util.FeatureSupport;
import app.data.manager.DataManager;
import app.data.model.AppInfo;

import applock.apps.privacy.secruity.cleaner.free.R;

import core.base.ui.dialog.BaseDialogFragment;

import com.module.clean.ui.main.CleanActivity;

import java.util.Locale;
import java.util.Random;

public class CleanFragment extends BaseDialogFragment {

    public TextView messageView;
    public TextView sizeView;

    public String totalSize;
    public String sizeA;
    public String sizeB;
    public String sizeC;

    public final String randomSize(int seed) {
        Random random = new Random();
        // Gives a value in [0, seed) with two decimals: seed 10, nextInt 3 and nextFloat 0.456
        // give "3.46". seed must be positive or nextInt throws, and Locale.US keeps the dot that
        // Float.parseFloat needs later.
        return String.format(Locale.US, "%.2f", random.nextInt(seed) + random.nextFloat());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied permission stops here; an empty grantResults array falls through and opens
        // CleanActivity.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        Intent intent = new Intent(context, CleanActivity.class);
        context.startActivity(intent);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        messageView = (TextView) view.findViewById(R.id.textView);
        sizeView = (TextView) view.findViewById(R.id.textView3);
        View btnClose = view.findViewById(R.id.btn_close);
        // The btn_close view is wired to start cleaning through CleanClickListener.
        btnClose.setOnClickListener(new CleanClickListener(this));

        super.onViewCreated(view, savedInstanceState);
        sizeA = randomSize(10);
        sizeB = randomSize(20);
        sizeC = randomSize(5);
        // The total sums the already rounded parts, e.g. 3.46 + 12.10 + 1.05 gives "16.61".
        totalSize = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(sizeA) + Float.parseFloat(sizeB)
                + Float.parseFloat(sizeC));

        // Without arguments the lookup runs with an empty name; with arguments but no "data" key
        // it runs with null.
        String packageName = "";
        Bundle arguments = getArguments();
        if (arguments != null) {
            packageName = arguments.getString("data");
        }

        if (getContext() != null) {
            String appName;
            // The label cached by DataManager comes first, with AppInfoUtils as the fallback.
            AppInfo appinfo = DataManager.getInstance(getContext()).findAppByPackage(packageName);
            if (appinfo != null) {
                appName = appinfo.getLabel();
            } else {
                appName = AppInfoUtils.getAppLabel(getContext(), packageName);
            }
            sizeView.setText(totalSize + "MB");
            messageView.setText(appName);
        }
    }

    public void startCleanOrRequest() {
        boolean permissionsGranted = FeatureSupport.hasPermissions(context, FeatureSupport.CLEAN_PERMISSIONS);
        if (permissionsGranted) {
            Intent intent = new Intent(context, CleanActivity.class);
            context.startActivity(intent);
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            // The answer arrives in onRequestPermissionsResult above, which does not look at the
            // request code.
            requestPermissions(FeatureSupport.CLEAN_PERMISSIONS, 4097);
        }
    }

    @Override
    public int getLayoutId() {
        return 2131493028;
    }

}
