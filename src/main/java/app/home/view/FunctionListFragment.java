/*
 * Shows six feature tiles in a three-column grid that does not scroll. initView builds the item
 * list, the adapter and the span lookup, then the click listener. The click listener switches on
 * each tile's id. Tiles 1 to 5 store a per-feature flag and open a screen through an ARouter path,
 * and most of them also log an event. Tile 6 starts FakeActivity directly. The items list is
 * shared with FunctionSpanSizeLookup, which reads it by position.
 */
package app.home.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import applock.apps.privacy.secruity.cleaner.free.R;
import applock.apps.privacy.secruity.cleaner.free.ui.FakeActivity;

import app.data.model.NavItem;
import app.home.adapter.TipAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.base.ui.mvp.BaseFragment;
import com.app.base.ui.mvp.BasePresenter;
import app.util.PrefsHelper;

import app.common.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class FunctionListFragment extends BaseFragment<BasePresenter> {

    public RecyclerView recyclerView;//声明RecyclerView

    public TipAdapter adapter;
    /**
     * Filled by initItems and read by FunctionSpanSizeLookup by adapter position, so its order
     * must match the adapter's rows one to one.
     */
    public List<NavItem> items;


    @Override
    public BasePresenter createPresenter() {
        // No presenter is created; this fragment handles its own clicks.
        return null;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_function_toolbar;
    }


    /**
     * Left empty because the tile data is built in initView instead.
     */
    @Override
    public void initData() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // The notification count may have changed while another screen was in front.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * The ids 1 to 6 are the keys the click listener switches on, so changing an id here means
     * changing its case too. Each call replaces the list with a new one.
     */
    public final void initItems() {
        items = new ArrayList<>();
        items.add(new NavItem(1, R.mipmap.function_speed, getString(R.string.speed_check)));
        items.add(new NavItem(2, R.mipmap.function_web, getString(R.string.web_browser)));
        items.add(new NavItem(3, R.mipmap.function_improve, getString(R.string.wifi_can_improve)));
        items.add(new NavItem(4, R.mipmap.function_mobile_cool, getString(R.string.wifi_device_cooling)));
        items.add(new NavItem(5, R.mipmap.function_speed_up, getString(R.string.wifi_can_accelaration)));
        items.add(new NavItem(6, R.mipmap.function_device, getString(R.string.wifi_device_tip)));
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.rv_pages);
        // The grid has 3 spans per row. Each tile's width comes from its view type; for example, a
        // view type of 3 fills a whole row.
        NonScrollGridLayoutManager layoutManager = new NonScrollGridLayoutManager(this, context, 3);
        recyclerView.setLayoutManager(layoutManager);

        // This must run before the adapter and span lookup are used, or the lookup would read a
        // null list.
        initItems();
        adapter = new TipAdapter(items);//此处使用GridLayoutManager。
        adapter.setSpanSizeLookup(new FunctionSpanSizeLookup(this));

        adapter.setOnItemClickListener((baseQuickAdapter, view1, position) -> {
            // Targets are chosen by item id, not position, so reordering tiles keeps each tile's
            // destination. An id with no case does nothing.
            switch (adapter.getItem(position).getId()) {
                case 2:
                    // Each tile writes the string "1" under its own key before navigating.
                    PrefsHelper.getInstance(context).putString("function_browser", "1");
                    EventTracker.trackEvent(EventTracker.homeClickBrowser);
                    ARouter.getInstance().build("/lbrowsermodule/browseractivity")
                            .withBoolean("EXTRA_START_NOTIFY", false)
                            .withBoolean("EXTRA_LAUNCHER", false).navigation();
                    break;
                case 1:
                    PrefsHelper.getInstance(context).putString("function_wifi", "1");
                    EventTracker.trackEvent(EventTracker.clickWifi);
                    ARouter.getInstance().build("/wifimodule/ui/wifiscanactivity").navigation();
                    break;
                case 4:
                    PrefsHelper.getInstance(context).putString("function_cpu", "1");
                    ARouter.getInstance().build("/cpumodule/cpuactivity").navigation();
                    EventTracker.trackEvent(context, EventTracker.clickCooler);
                    break;
                case 3:
                    PrefsHelper.getInstance(context).putString("function_picture", "1");
                    //隐私相册
                    ARouter.getInstance().build("/photomodule/privacyalbumactivity").navigation();
                    break;
                case 5:
                    PrefsHelper.getInstance(context).putString("function_notif", "1");
                    EventTracker.trackEvent(context, EventTracker.clickManager);
                    ARouter.getInstance().build("/notifymodule/notifysettingativity")
                            .withBoolean("EXTRA_IS_FULLSCREEN", false).navigation();
                    break;
                // Unlike the other cases, this tile stores no flag, logs no event and opens its
                // screen without a route path.
                case 6:
                    FakeActivity.start(context);
                    break;
            }
        });

        // The adapter is attached last, after its lookup and click listener are in place.
        recyclerView.setAdapter(adapter);
    }


}
