/*
 * Static helpers with no shared state: ARouter navigation, a browser launch that tolerates a
 * missing browser, the app's version name, and two fragment transactions that commit even after
 * state has been saved.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fragment transactions, the app's web pages and the version name.
 */
public class FragmentUtils {

    public static final String USER_AGREEMENT_URL = "https://www.example.com/applock/user-agreement.html";
    public static final String PRIVACY_POLICY_URL = "https://www.example.com/applock/privacy-policy.html";
    public static final String INFO_URL = "https://www.example.com/applock/information.html";
    public static final String TERMS_URL = "https://www.example.com/applock/terms-of-use.html";

    /**
     * The route the "Me" tab's data card opens: the junk clean, whose cleaned size it shows.
     */
    public static final String DEFAULT_TARGET = "/cleanmodule/cleanactivity";

    /**
     * Opens the screen of the route from the context.
     */
    public static void navigate(Context context, String path) {
        // Builds the route's postcard and navigates with it from the given context, both through
        // the same ARouter singleton.
        ARouter.getInstance().navigation(context, ARouter.getInstance().build(path));
    }

    /**
     * Opens the page in a browser; without one nothing happens.
     */
    public static void openUri(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Android throws when an activity is started from a non-activity context without a new
        // task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only the missing-browser case is caught, so any other exception from startActivity
            // reaches the caller.
            Log.w("FragmentUtils", "no activity for " + uri);
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string rather than null when the package lookup fails.
            return "";
        }
    }

    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId) {
        // commitAllowingStateLoss does not throw after onSaveInstanceState, but the change can be
        // lost if the activity is later restored from that saved state.
        manager.beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }

    /**
     * Shows the fragment in the container in place of the one there.
     */
    public static void replace(FragmentManager manager, Fragment fragment, int containerId, boolean addToBackStack) {
        FragmentTransaction transaction = manager.beginTransaction().replace(containerId, fragment);
        if (addToBackStack) {
            // A back press then undoes this replace and brings back the previous fragment.
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }
}
