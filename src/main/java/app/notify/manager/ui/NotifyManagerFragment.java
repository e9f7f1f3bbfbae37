/*
 * Shows the captured notifications as a selectable list under a header that holds a select-all
 * box, a count line and a native ad slot. The presenter loads message groups when the fragment
 * resumes and passes them to addMessages, which merges them into the adapter's data. The fragment
 * also listens to NotifySettingsObservable and reloads on change events unless scrolling is
 * locked. Every selection change goes through updateSelectionState, which keeps the select-all
 * box, header count and clean button in step with the data; cleaning deletes selected entries
 * through the presenter, drops their rows and announces the change.
 */
package app.notify.manager.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.notify.manager.ui.adapter.NotifyMessageAdapter;
import notify.model.MessageEntry;
import notify.model.MessageList;
import app.module.notify.data.model.NotifyClickEvent;
import app.module.notify.util.NotifySettingsObservable;

import app.ads.core.AdConfig.AdConfigBuilder;
import app.ads.core.api.AdController;
import com.app.base.ui.mvp.BaseFragment;
import lib.core.manager.loader.NativeAdFactory;

import notify.repository.NotifyRepository;
import notify.repository.NotifyRepositoryImpl;

import com.module.notifymodule.R;
import com.module.notifymodule.ui.manager.NotifyManagerActivity;
import com.briveto.comm.widget.ImageCheckBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class NotifyManagerFragment extends BaseFragment<NotifyPresenterImpl> implements NotifyView, Observer {

    public RecyclerView recyclerView;
    public Button cleanButton;
    public ImageCheckBox selectAllBox;
    public TextView headText;
    public FrameLayout adLayout;
    /**
     * Controller for the header ad slot; loadAd replaces it and onDestroy releases it.
     */
    public AdController adLoader;
    public NotifyMessageAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * When true, NotifyLayoutManager blocks vertical scrolling and change events do not trigger a
     * reload.
     */
    public boolean scrollLocked;
    /**
     * List handed to the adapter at construction; rows are read and changed through
     * adapter.getData().
     */
    public List<MessageEntry> items = new ArrayList<>();

    public static NotifyManagerFragment newInstance() {
        return new NotifyManagerFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Matched by deleteObserver in onDestroy; without that removal the observable would keep
        // calling update on a destroyed fragment.
        NotifySettingsObservable.getInstance(context).addObserver(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.notify_manager_new_fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null drops every pending callback and message on the base fragment's handler, so
        // none of them runs after destruction.
        handler.removeCallbacksAndMessages(null);
        presenter.destroy();
        if (adLoader != null) {
            adLoader.destroy();
        }
        NotifySettingsObservable.getInstance(context).deleteObserver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    /**
     * Requires the host context to be a NotifyManagerActivity, because the status bar call casts
     * to it.
     */
    @Override
    public void initView() {
        ((NotifyManagerActivity) context).setStatusBarColor(R.color.white);
        layoutManager = new NotifyLayoutManager(this, context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NotifyMessageAdapter(R.layout.notify_messages_item_layout, items);
        // Building the header assigns selectAllBox, headText and adLayout and starts the ad load;
        // addMessages and updateSelectionState rely on those views existing.
        adapter.addHeaderView(createHeadView());
        recyclerView.setAdapter(adapter);
        // A click on a row opens its notification through NotifyService. A click on its checkbox
        // flips that entry's selection, then recounts the header and clean button.
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            // Row clicks stop here; any other registered child view, which the adapter limits to
            // the checkbox, falls through to the toggle below.
            if (view.getId() == R.id.notify_item_layout) {
                MessageEntry entry = adapter.getData().get(i);
                NotifySettingsObservable.post(context, NotifyClickEvent.clicked(entry.getUniqueId(), entry.getPackageName()));
                return;
            }
            adapter.getData().get(i).setSelected(!adapter.getData().get(i).isSelected());
            adapter.notifyDataSetChanged();
            updateSelectionState();
        });
    }

    /**
     * Only NotifyClickEvent arguments carrying ACTION_CHANGED have an effect; other actions and
     * argument types are ignored. While scrolling is locked, the reload is skipped.
     */
    @Override
    public void update(Observable observable, Object arg) {
        if (arg instanceof NotifyClickEvent) {
            switch (((NotifyClickEvent) arg).getAction()) {
                case NotifyClickEvent.ACTION_CHANGED:
                    if (!scrollLocked) {
                        presenter.refresh();
                    }
                    break;
            }
        }
    }

    /**
     * Counts selected entries in a full scan. Example: 3 entries with 2 selected leave the
     * select-all box unchecked, put 2 in the header and enable clean. An empty list gives 0 == 0,
     * so the box shows checked while clean is disabled.
     */
    public final void updateSelectionState() {
        int count = 0;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).isSelected()) {
                count++;
            }
        }
        selectAllBox.setCheck(count == adapter.getData().size());

        headText.setText(context.getResources().getString(R.string.notify_head_content, count));
        setCleanEnabled(count != 0);
    }

    /**
     * Each selected entry is removed from the repository through the presenter and from the
     * adapter, which also updates the displayed rows.
     */
    public void cleanSelected() {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).isSelected()) {
                presenter.deleteMessage(adapter.getData().get(i));
                adapter.remove(i);
                // positions shift after a removal, so scan again from the start
                cleanSelected();
            }
        }
        // Announces the change through NotifySettingsObservable once the removals are done.
        NotifySettingsObservable.notifyChanged(context, 1);
    }

    /**
     * Inflated without a parent so the adapter can attach it as a header. The select-all listener
     * writes the checked state into every entry and then redraws. The ad load starts as soon as
     * the header exists.
     */
    public final View createHeadView() {
        View headview = LayoutInflater.from(context).inflate(R.layout.notify_item_head_view, null);
        selectAllBox = headview.findViewById(R.id.notify_item_check_box);
        selectAllBox.setOnCheckListener(isChecked -> {
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getData().get(i).setSelected(isChecked);
                updateSelectionState();
            }
            adapter.notifyDataSetChanged();
        });
        headText = headview.findViewById(R.id.notify_item_head_tv);
        adLayout = headview.findViewById(R.id.notify_head_ad_layout);
        loadAd();
        return headview;
    }

    // 加载广告
    public void loadAd() {
        // Any earlier controller is destroyed first, so only one ad request and one listener are
        // live for the header.
        if (adLoader != null) {
            adLoader.destroy();
            adLoader=null;
        }
        // Created from the native notification ad id array; AdLoadListener decides whether the
        // slot is shown.
        adLoader = NativeAdFactory.create(context, R.array.native_notification_ids);
        adLoader.setListener(new AdLoadListener(this));
        AdConfigBuilder adBuilder = new AdConfigBuilder();
        // The builder maps the views of the ad_item_one layout that the controller renders into:
        // button, title, description, icon and their containers.
        adBuilder.setLayoutId(R.layout.ad_item_one);//		  设置布局ID
        adBuilder.setButtonId(R.id.feed_btn);
        adBuilder.setTitleId(R.id.feed_title);
        adBuilder.setDescId(R.id.feed_desc);
        adBuilder.setIconId(R.id.feed_icon);
        adBuilder.setConvertContainerId(R.id.feed_convert_container);
        adBuilder.setIconContainerId(R.id.icon_container);
        adLoader.load(adBuilder.build());
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        recyclerView =  view.findViewById(R.id.notify_manager_recycler);
        cleanButton = view.findViewById(R.id.notify_manager_clean_button);
        // Clean enablement is driven by updateSelectionState and by the presenter after each load.
        cleanButton.setOnClickListener(new CleanClickListener(this));
    }

    @Override
    public void setCleanEnabled(boolean cleanEnabled) {
        cleanButton.setEnabled(cleanEnabled);
    }

    @Override
    public void setEmptyState(boolean emptyState) {

    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * Showing the list clears the badge count, which then counts the messages taken after now.
     */
    @Override
    public NotifyPresenterImpl createPresenter() {
        NotifyRepository repository = new NotifyRepositoryImpl(context);
        repository.setMessageActivityShowTime(System.currentTimeMillis());
        repository.setMessageNum(0);
        return new NotifyPresenterImpl(repository, this);
    }

    /**
     * Flattens the groups into entries in the order received, which the presenter has already
     * sorted newest group first.
     */
    @Override
    public void addMessages(boolean refresh, List<MessageList> messageList) {
        List<MessageEntry> messageEntries = new ArrayList<>();
        for (MessageList messageContainer : messageList) {
            messageEntries.addAll(messageContainer.getMessages());
        }
        // With rows already shown, only entries not yet present by equals are appended, and
        // existing rows keep their selection. Example: rows A (unselected) and a query returning A
        // and B give A unselected and B selected.
        if(adapter.getData().size()!=0){
            for (MessageEntry messageEntry : messageEntries) {
                if(!adapter.getData().contains(messageEntry)) {
                    messageEntry.setSelected(true);
                    adapter.getData().add(messageEntry);
                }
            }
        }else {
            // On the first fill every entry starts selected.
            for (MessageEntry messageEntry : messageEntries) {
                messageEntry.setSelected(true);
            }
            adapter.getData().addAll(messageEntries);
        }
        adapter.notifyDataSetChanged();
        headText.setText(context.getResources().getString(R.string.notify_head_content, messageEntries.size()));
        // The recount sets the header text from the adapter's selected count and also updates the
        // select-all box and clean button.
        updateSelectionState();
    }
}
