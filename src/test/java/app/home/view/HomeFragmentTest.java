/*
 * Opens MainActivity under Robolectric and drives its Home fragment: the tool-card highlights, the
 * suggestion dialog, the locked-apps strip, capture and disguise. MainTestSupport.reset runs
 * before each test. The cards read their last-run times from PrefsHelper, so tests write those
 * times before calling open(). nextStarted returns the class name of the next activity launched.
 */
package app.home.view;

import static applock.apps.privacy.secruity.cleaner.free.MainTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import applock.apps.privacy.secruity.cleaner.free.MainTestSupport;
import applock.apps.privacy.secruity.cleaner.free.R;
import applock.apps.privacy.secruity.cleaner.free.ui.FakeActivity;
import applock.apps.privacy.secruity.cleaner.free.ui.MainActivity;

import app.base.common.helper.AppSettings;
import app.common.PermissionUtils;
import app.common.PrefsHelper;
import app.core.base.event.EventBus;
import app.data.model.MainBean;
import applock.data.manager.LockManager;

import com.briveto.batterymodule.BatteryScanActivity;
import com.briveto.virusmodule.VirusScanActivity;
import com.module.applockmodule.LockTestSupport;
import com.module.applockmodule.ui.capture.CaptureActivity;
import com.module.clean.ui.main.CleanActivity;
import com.module.memoryscan.ui.main.MemoryScanActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The Home tab: tool cards, the locked-apps strip, the suggestion dialog, capture and disguise. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        MainTestSupport.reset();
    }

    private HomeFragment open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() runs the full lifecycle, so the first fragment already has its views bound.
        return (HomeFragment) main.mFragments.get(0);
    }

    @Test
    public void cardsLightUpAfterFourHoursAndOpenTheirTool() {
        // Only the cloud scan time is more than four hours old (5 × 3 600 000 ms back). So only
        // card 0 is expected to light up and report one risk, and card 1 stays plain.
        long now = System.currentTimeMillis();
        PrefsHelper.setStartCleanTime(context, now);
        PrefsHelper.setStartMemoryTime(context, now);
        PrefsHelper.setStartBatterTime(context, now);
        PrefsHelper.setCloudScanTime(context, now - 5 * 3600_000L);
        HomeFragment home = open();
        assertTrue(MainBean.getItems().get(0).isHighlight());
        assertFalse(MainBean.getItems().get(1).isHighlight());
        TextView details = home.toolGrid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvDetails);
        assertEquals("1 risk found", details.getText().toString());

        // Position 2 is the boost card. Clicking it starts memory scan and sets function_boost to
        // "1" in app.util.PrefsHelper, a different helper from the one used above.
        home.toolGrid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(MemoryScanActivity.class.getName(), nextStarted());
        assertEquals("1", app.util.PrefsHelper.getInstance(context).getString("function_boost", "0"));

        // The suggestion (battery) opens the battery saver.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok_button).performClick();
        assertEquals(BatteryScanActivity.class.getName(), nextStarted());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eachSuggestionOpensTheToolItShows() {
        // Storage is granted up front, so each suggestion's button leads straight to its tool.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.PERMISSIONS_STORAGE);
        HomeFragment home = open();
        // texts and tools pair by index with the argument given to showOptionDialog, 0 to 3.
        int[] texts = {R.string.home_card_header2, R.string.home_card_header1, R.string.home_card_content_boost,
                R.string.home_card_content_battery};
        Class<?>[] tools = {VirusScanActivity.class, CleanActivity.class, MemoryScanActivity.class, BatteryScanActivity.class};
        for (int i = 0; i < texts.length; i++) {
            home.showOptionDialog(i);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(context.getString(texts[i]), ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
            dialog.findViewById(R.id.ok_button).performClick();
            assertEquals(tools[i].getName(), nextStarted());
        }
    }

    @Test
    public void aHighlightedCardPulsesOnlyTheViewShowingItAfterRebinds() {
        // A clean time 5 hours old lights up card 1.
        PrefsHelper.setStartCleanTime(context, System.currentTimeMillis() - 5 * 3600_000L);
        HomeFragment home = open();
        // Two refreshes rebind the cards. Afterwards the pulse's two scale animators must target
        // the cover view now on screen, not one from an earlier bind.
        home.refreshCards();
        home.refreshCards();
        // Idling lets the list lay out, so the view holder at position 1 exists.
        shadowOf(Looper.getMainLooper()).idle();
        View cover = home.toolGrid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_icon_cover);
        List<Animator> pulse = MainBean.getItems().get(1).getAnimatorSet().getChildAnimations();
        assertEquals(2, pulse.size());
        for (Animator scale : pulse) {
            assertSame(cover, ((ObjectAnimator) scale).getTarget());
        }
    }

    @Test
    public void stripShowsTheLockedAppsAndTheirCount() {
        LockTestSupport.installApp("com.example.mail", "Mail");
        LockTestSupport.installApp("com.example.bank", "Bank");
        LockTestSupport.installApp("com.example.chat", "Chat");
        LockManager lock = LockManager.getInstance(context);
        // The app list is loaded before lockApp is called.
        lock.loadAppInfos();
        lock.lockApp("com.example.mail");
        HomeFragment home = open();
        // With one app locked, the strip shows count 1 and the first tip.
        assertEquals("1", home.countText.getText().toString());
        assertEquals(context.getString(R.string.home_card_txt1), home.tipText.getText().toString());

        lock.lockApp("com.example.bank");
        // The strip is checked right after the post, with no idle, so it is expected to refresh
        // within the post call.
        EventBus.post("updateAppInfo");
        assertEquals(2, home.appAdapter.getData().size());
        assertEquals("2", home.countText.getText().toString());
        assertEquals(context.getString(R.string.home_card_txt2), home.tipText.getText().toString());
    }

    @Test
    public void captureOpensOnceTheCameraIsGrantedAndDisguiseOpens() {
        HomeFragment home = open();
        // Camera is not granted yet, so the click requests that permission.
        home.captureButton.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home.getActivity()).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Result 0 is PackageManager.PERMISSION_GRANTED. Passing it back opens capture and turns
        // the capture setting on.
        home.getActivity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        assertEquals(CaptureActivity.class.getName(), nextStarted());
        assertTrue(AppSettings.instance.isCaptureEnabled());

        home.fakeModeButton.performClick();
        assertEquals(FakeActivity.class.getName(), nextStarted());
    }
}
