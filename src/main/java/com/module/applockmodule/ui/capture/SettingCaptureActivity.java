/*
 * Settings screen for photo capture: a switch turns capture on or off, and a button opens a dialog
 * for picking a count from 1 to 5. The current values are read from LockConfig when the screen is
 * built. Changes are handled by the listener objects it creates, which receive this activity or
 * the dialog. Views are found through a small id-to-view cache. The selection is kept as a
 * zero-based index into the dialog's list, so a count of n is index n - 1.
 */
package com.module.applockmodule.ui.capture;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lock.core.presenter.model.TimeInfo;
import com.lock.core.view.capture.CaptureSwitchListener;
import com.lock.core.view.capture.TimeButtonClickListener;
import com.lock.core.view.capture.TimeDialogCancelListener;
import com.lock.core.view.capture.TimeDialogConfirmListener;
import com.lock.core.view.capture.TimeItemClickListener;
import app.lock.capture.adapter.TimeAdapter;
import com.module.applockmodule.R;
import ui.badge.util.DisplayUtils;
import com.support.base.common.LockConfig;
import app.util.StatusBarUtils;
import com.briveto.base.ui.base.BaseActivity;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SettingCaptureActivity extends BaseActivity {

    /**
     * Static entry point that the capture list screen uses to open this screen.
     */
    public static final Launcher companion = new Launcher();

    /**
     * Created lazily by findCachedView; maps view ids to the views found for them.
     */
    public HashMap<Integer, View> viewCache;

    public AlertDialog timeDialog;
    /**
     * Filled once, when the time dialog is first built. It holds the same TimeInfo objects that
     * the dialog's adapter shows.
     */
    public List<TimeInfo> timeItems = new ArrayList<>();
    /**
     * Zero-based index into the 1..5 choices, read from LockConfig when the activity is
     * constructed. A stored count of 3 gives index 2, which selects TimeInfo 3.
     */
    public int selectedIndex = LockConfig.instance.getCaptureTimes() - 1;

    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        // Home runs the back action, and the item is still passed on to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_capture;
    }

    public final List<TimeInfo> getTimeItems() {
        return timeItems;
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public final void initView() {
        StatusBarUtils.setStatusBarColor(this, this.getResources().getColor(R.color.applock_topbar));
        ((Toolbar) this.findCachedView(R.id.toolbar)).setNavigationIcon(com.briveto.comm.R.drawable.ic_arrow_back_black);
        this.setSupportActionBar((Toolbar) this.findCachedView(R.id.toolbar));
        if (this.getSupportActionBar() != null) {
            ActionBar actionBar = this.getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(R.string.main_title);
        }

        Switch switchOpen = (Switch) this.findCachedView(R.id.switchOpen);
        // The switch starts from the stored setting, and the shared CaptureSwitchListener handles
        // every later change.
        switchOpen.setChecked(LockConfig.instance.isCaptureEnabled());
        switchOpen.setOnCheckedChangeListener(CaptureSwitchListener.INSTANCE);
        // A count of 1 uses the singular text. Any other count goes into the plural format string,
        // e.g. a count of 3 fills it with "3".
        if (LockConfig.instance.getCaptureTimes() == 1) {
            ((TextView) this.findCachedView(R.id.textTime)).setText(R.string.applock_capture_time);
        } else {
            TextView textTime = (TextView) this.findCachedView(R.id.textTime);
            textTime.setText(this.getResources().getString(R.string.applock_capture_times, String.valueOf(LockConfig.instance.getCaptureTimes())));
        }

        View btnTime = this.findCachedView(R.id.btnTime);
        // The click listener receives this activity, whose showTimeDialog and selection accessors
        // are public.
        btnTime.setOnClickListener(new TimeButtonClickListener(this));
    }

    public final void showTimeDialog() {

        // The dialog is built and sized once, at 90% of the screen width (e.g. 648px on a 720px
        // screen); later calls only show it again. Nothing is shown while the activity is
        // finishing.
        if (timeDialog == null) {
            timeDialog = new AlertDialog.Builder(this, R.style.Dialog).setCancelable(true).create();
            timeDialog.setView(this.buildTimeDialogView(timeDialog));

            if (isFinishing()) {
                return;
            }

            timeDialog.show();
            Window window = timeDialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = (int) (0.9D * DisplayUtils.getScreenWidth(this));
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        } else {
            if (isFinishing()) {
                return;
            }

            timeDialog.show();
        }
    }

    public final View buildTimeDialogView(final Dialog dialog) {
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_time, null);
        View btnCancel = rootView.findViewById(R.id.btn_cancel);
        View btnOk = rootView.findViewById(R.id.btn_ok);
        final RecyclerView recycler = rootView.findViewById(R.id.recyclerView);

        // The five choices, each starting unselected.
        int[] numbers = {1, 2, 3, 4, 5};
        List<TimeInfo> numberList = new ArrayList<>(numbers.length);
        for (int number : numbers) {
            numberList.add(new TimeInfo(number, false));
        }

        // timeItems and the adapter's list hold the same objects, so marking the entry at
        // selectedIndex also marks it in the dialog. selectedIndex must be 0..4 here, or get
        // throws. This runs only when the dialog is first built, so timeItems ends up with five
        // entries.
        this.timeItems.addAll(numberList);
        this.timeItems.get(this.selectedIndex).setSelected(true);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        TimeAdapter adapter = new TimeAdapter(numberList);
        adapter.setOnItemClickListener(new TimeItemClickListener(this));
        recycler.setAdapter(adapter);
        btnCancel.setOnClickListener(new TimeDialogCancelListener(dialog));
        // Cancel receives only the dialog; confirm also receives this activity and, through it,
        // the selection.
        btnOk.setOnClickListener(new TimeDialogConfirmListener(this, dialog));
        return rootView;
    }

    /**
     * Looks each id up once and caches the view. A null result is stored too but reads as a miss,
     * so a missing view is searched for again on every call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }


    public static final class Launcher {

        public final void launch(Context context) {
            // Starts this screen through Anko's helper, with no intent extras.
            AnkoInternals.internalStartActivity(context, SettingCaptureActivity.class, new Pair[0]);
        }

        public Launcher() {
        }
    }
}
