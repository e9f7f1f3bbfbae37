/*
 * Shows the cleaner switch above a list of installed apps. All storage goes through
 * NotifySettingPresenter. bindViews must run before initView, because initView reads the switch
 * and list found there. Every onResume asks the presenter to reload. The presenter sorts the apps
 * off the main thread and hands them back through showApps. Switch taps write straight into the
 * row's AppInfo and the repository.
 */
package app.module.notify.ui.setting;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.base.ui.mvp.BaseFragment;
import com.module.notifymodule.R;

import notify.model.AppInfo;
import notify.repository.NotifyRepositoryImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The managed apps: the cleaner's switch above the installed apps, each with its switch.
 */
public class NotifyManagerFragment extends BaseFragment<NotifySettingPresenter> {

    public SwitchCompat cleanerSwitch;
    public RecyclerView recyclerView;
    public NotifyAppAdapter adapter;

    public static NotifyManagerFragment newInstance() {
        return new NotifyManagerFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.notify_apps_fragment;
    }

    /**
     * The presenter that NotifySettingActivity made for this fragment, or a new one.
     */
    @Override
    public NotifySettingPresenter createPresenter() {
        // The presenter's constructor assigns this fragment's presenter field, so an instance
        // built earlier is reused. Otherwise a new one is created here on a repository for this
        // context.
        return presenter != null ? presenter : new NotifySettingPresenter(new NotifyRepositoryImpl(context), this);
    }

    @Override
    public void bindViews(View view) {
        cleanerSwitch = view.findViewById(R.id.notify_cleaner_switch);
        recyclerView = view.findViewById(R.id.notify_apps_recycler);
    }

    @Override
    public void initView() {
        cleanerSwitch.setChecked(presenter.isCleanerOn());
        // A click listener fires only on user taps, not on the setChecked above. When it runs,
        // isChecked already holds the new state, which is then stored and broadcast.
        cleanerSwitch.setOnClickListener(v -> presenter.setCleanerOn(context, cleanerSwitch.isChecked()));
        // The adapter starts empty, and rows appear once loadApps delivers a list.
        adapter = new NotifyAppAdapter(new ArrayList<>());
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            // The position indexes the adapter's current list, which setNewData replaces on each
            // reload.
            AppInfo info = adapter.getData().get(i);
            // The switch is on when the app is cleaned, so blocked is the inverse of the new
            // checked state. The row's AppInfo is changed in place before the repository is
            // updated.
            info.setBlocked(!((SwitchCompat) view).isChecked());
            presenter.setBlocked(info.getPackageName(), info.isBlocked());
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up apps installed or removed while the page was hidden.
        presenter.loadApps();
    }

    public void showApps(List<AppInfo> apps) {
        // The presenter calls this on the main thread, and the given list replaces the rows
        // wholesale.
        adapter.setNewData(apps);
    }
}
