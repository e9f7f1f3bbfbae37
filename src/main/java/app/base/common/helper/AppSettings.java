/*
 * Stores the app's user switches as booleans under fixed keys in the default SharedPreferences,
 * reached through PrefsHelper on every call. The single shared instance holds no fields of its
 * own, so each getter reads the stored value afresh and each setter writes it at once. Every
 * switch but the back-click flag reads false until something stores it.
 */
package app.base.common.helper;

import com.briveto.base.BaseApplication;

import app.util.PrefsHelper;

/**
 * User settings kept in the default SharedPreferences: the disguised launcher icon and the
 * intruder-capture switches.
 */
public class AppSettings {

    /**
     * One shared instance; since the class keeps no state beyond the preferences, a second
     * instance would behave the same.
     */
    public static final AppSettings instance = new AppSettings();

    private static final String FAKE_ENABLED = "fake_enabled";
    private static final String FAKE_DIALOG_SHOWN = "fake_dialog_shown";
    private static final String CAPTURE_ENABLED = "capture_enabled";
    private static final String NEW_CAPTURE_BADGE = "new_capture_badge";
    private static final String TRACK_BACK_CLICK = "track_back_click";

    private PrefsHelper prefs() {
        // Looked up on each access instead of cached, so BaseApplication's context only needs to
        // exist at call time.
        return PrefsHelper.getInstance(BaseApplication.getContext());
    }

    public boolean isFakeEnabled() {
        // False until the user turns the disguised icon on.
        return prefs().getBoolean(FAKE_ENABLED, false);
    }

    public void setFakeEnabled(boolean enabled) {
        prefs().putBoolean(FAKE_ENABLED, enabled);
    }

    public boolean isFakeDialogShown() {
        return prefs().getBoolean(FAKE_DIALOG_SHOWN, false);
    }

    public void setFakeDialogShown(boolean shown) {
        prefs().putBoolean(FAKE_DIALOG_SHOWN, shown);
    }

    public boolean isCaptureEnabled() {
        return prefs().getBoolean(CAPTURE_ENABLED, false);
    }

    public void setCaptureEnabled(boolean enabled) {
        prefs().putBoolean(CAPTURE_ENABLED, enabled);
    }

    /**
     * True while there is an intruder photo the user has not looked at yet.
     */
    public boolean isNewCaptureBadge() {
        return prefs().getBoolean(NEW_CAPTURE_BADGE, false);
    }

    public void setNewCaptureBadge(boolean show) {
        prefs().putBoolean(NEW_CAPTURE_BADGE, show);
    }

    /**
     * True until the first back-to-home click has been tracked.
     */
    public boolean isTrackBackClick() {
        // Defaults to true so that the first click is tracked even when nothing was ever stored; a
        // caller stores false afterwards.
        return prefs().getBoolean(TRACK_BACK_CLICK, true);
    }

    public void setTrackBackClick(boolean track) {
        prefs().putBoolean(TRACK_BACK_CLICK, track);
    }
}
