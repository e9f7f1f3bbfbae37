/*
 * Runs the junk scan and clean screen. The scan fills six JunkType groups shown in an expandable
 * list, the user adjusts the selection, and an animated cleaning list and a result fragment
 * follow. onCreate binds views, inflates the header and calls initScan. initScan checks storage
 * permission and the time since the last clean, builds the empty groups, binds CleanService and
 * starts the scan. Scan callbacks fill groups 1, 3, 4 and 5 and each sets a done flag through
 * addTotalSize. Once all four flags are set, showCleanResult reveals the clean button. startClean
 * animates the checked items away and, after animDuration, runs scanJunk(false), which hands file
 * groups to the service and boost items to junkCleaner. All state sits in public fields shared
 * with the listener objects built with this activity.
 */
package com.module.clean.ui.main;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.base.ui.mvp.BasePresenter;
import app.core.base.event.EventBus;
import app.util.FragmentUtils;
import app.comm.base.util.ResourceUtils;
import app.common.DimensionUtils;
import app.common.DebugLogger;
import app.common.EventTracker;
import app.comm.data.helper.PermissionHelper;
import app.common.PrefsHelper;
import app.module.clean.core.CleanCallbacks;
import app.module.clean.core.JunkCleaner;
import app.module.clean.core.JunkCleanerImpl;
import app.module.clean.core.ScanCallbacks;
import app.module.clean.core.model.BaseJunkType;
import app.module.clean.core.model.CleanEvent;
import app.module.clean.core.model.CleanItem;
import app.module.clean.core.model.JunkManager;
import app.module.clean.core.model.JunkSizeEvent;
import app.module.clean.progress.AnimatedProgressSource;
import clean.ui.main.listener.BoostListener;
import clean.ui.main.listener.CacheScanListener;
import clean.ui.main.listener.CleanAnimEndListener;
import clean.ui.main.listener.CleanClickListener;
import clean.ui.main.listener.CleanProgressListener;
import clean.ui.main.listener.CleanServiceConnection;
import app.module.clean.ui.main.CleaningListener;
import clean.ui.main.listener.EndResultFragment;
import clean.ui.main.listener.JunkScanListener;
import clean.ui.main.listener.ProgressBarListener;
import clean.ui.main.listener.ScanAnimEndListener;
import app.module.clean.ui.main.adapter.CleaningAdapter;
import app.module.clean.ui.main.adapter.JunkAdapter;
import app.module.clean.ui.main.adapter.SpaceItemDecoration;
import app.list.animator.SlideItemAnimator;
import app.module.clean.util.BoostItemUtils;
import app.module.clean.util.JunkDataHolder;
import app.module.clean.util.SizeUtils;
import app.module.clean.util.TimeUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.module.clean.R;
import com.module.clean.mvp.model.BaseJunk;
import com.module.clean.mvp.model.BoostItem;
import com.module.clean.mvp.model.JunkType;
import com.module.clean.service.CleanService;
import com.module.clean.widget.FloatTitleExpandableListView;
import com.briveto.comm.ui.BaseResultActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/cleanmodule/cleanactivity")
public class CleanActivity extends BaseResultActivity {
   /**
    * Byte total shown in the header. Scan results add to it through addTotalSize, and
    * refreshTotalSize replaces it with the cleaner's selected size. It is the start value of the
    * countdown and the amount saved and reported in startClean.
    */
   public long totalJunkSize = 0l;
   /**
    * Every boost item from the latest collectBoostItems call, unfiltered; cleanJunk passes it to
    * junkCleaner.
    */
   public List<BoostItem> boostItems = new ArrayList<>();
   public Toolbar toolbar;
   public JunkManager junkManager;
   /**
    * One of four done flags (with boostDone, appCacheDone and residualDone); isAllScanned needs
    * all four true before the result is shown.
    */
   public boolean uselessFilesDone;
   public boolean boostDone;
   public View headerView;
   public HeaderViews headerViews;
   public CleaningAdapter junkRecyclerAdapter;
   public View cleaningLayout;
   /**
    * Checked items captured by startClean; the same list backs CleaningAdapter and sets
    * calcAnimDuration.
    */
   public List<CleanItem> selectedItems;
   /**
    * Slide animators built by playSlideAnimation and played together through animatorSet.
    */
   public List<Animator> animators = new ArrayList<Animator>();
   public AnimatorSet animatorSet;
   public ValueAnimator sizeAnimator;
   public String summaryText;
   public boolean appCacheDone;
   public boolean residualDone;
   /**
    * Scan progress driver: initScan starts it, addTotalSize feeds it running totals and the final
    * total, and onDestroy stops it.
    */
   public AnimatedProgressSource progressHelper = new AnimatedProgressSource(new ProgressBarListener(this));
   public ServiceConnection serviceConnection = new CleanServiceConnection(this);
   /**
    * Result of bindService, so onDestroy unbinds only when binding was accepted.
    */
   public boolean serviceBound;
   public FloatTitleExpandableListView junkListView;
   public JunkAdapter junkListAdapter;
   /**
    * 400 ms interval from startCountdown that removes the top cleaning row on each tick.
    */
   public Disposable delayTimer;
   public JunkCleaner junkCleaner;
   /**
    * One flag per group index 0 to 5, set in showCleanResult to true when a group is checked and
    * non-empty; expandCheckedGroups reads it.
    */
   public boolean[] groupChecked = new boolean[6];
   public List<JunkType> junkTypes;
   public Button cleanButton;
   public FrameLayout endFragmentContainer;
   /**
    * Latest path passed to startPathUpdates; the path timer shows whatever value is current on
    * each tick.
    */
   public String currentPath;
   public Disposable pathTimer;
   public int timerTicks;
   /**
    * Rows removed by the countdown so far; on the third removal the slide animation is scheduled.
    */
   public int animTicks;
   public ConstraintLayout rootLayout;
   public RecyclerView cleaningRecycler;
   public long animDuration;
   /**
    * Memory size summed over boost items converted in collectBoostItems, passed as the boost
    * group's size.
    */
   public long selectedSize = 0l;
   /**
    * Scan and cleaning callbacks, each created with this activity so it can call back into the
    * methods below.
    */
   public ScanCallbacks.CacheCallback cacheListener = new CacheScanListener(this);
   public ScanCallbacks.JunkCallback junkListener = new JunkScanListener(this);
   public ScanCallbacks.ProgressCallback progressListener = new CleanProgressListener(this);
   public CleanCallbacks.CleaningCallback cleaningListener = new CleaningListener(this);
   public ViewGroup mScreenLayout;
   /**
    * Posted 500 ms after the countdown removes its third row.
    */
   public Runnable snapshotRunnable = this::playSlideAnimation;
   /**
    * Posted animDuration after startClean, so the real clean starts when the size countdown
    * reaches zero.
    */
   public Runnable cleanRunnable = () -> {
      scanJunk(false);
   };

   /**
    * Stays null until setCleanService stores it; startCleanService calls clean on it directly, so
    * the connection must have delivered it before the clean step.
    */
   public CleanService cleanService;

   /**
    * Static pass-throughs like this one let code that holds only an activity reference reach
    * instance members.
    */
   public static void doUpdateSizeViews(CleanActivity activity, TextView sizeNumberView, TextView sizeUnitView, long size) {
      activity.updateSizeViews(sizeNumberView, sizeUnitView, size);
   }

   public static ScanCallbacks.JunkCallback getJunkListener(CleanActivity activity) {
      return activity.junkListener;
   }

   public static ScanCallbacks.ProgressCallback getProgressListener(CleanActivity activity) {
      return activity.progressListener;
   }

   public static ScanCallbacks.CacheCallback getCacheListener(CleanActivity activity) {
      return activity.cacheListener;
   }

   public static void doCancelPathTimer(CleanActivity activity) {
      activity.cancelPathTimer();
   }

   public static void doStartClean(CleanActivity activity) {
      activity.startClean();
   }

   public static void doShrinkHeader(CleanActivity activity) {
      activity.shrinkHeader();
   }

   public static CleanService getCleanService(CleanActivity activity) {
      return activity.cleanService;
   }

   /**
    * Returns the stored service so a caller can assign and use it in one expression.
    */
   public static CleanService setCleanService(CleanActivity activity, CleanService service) {
      activity.cleanService = service;
      return service;
   }

   @Override
   public int getLayoutResId() {
      return R.layout.clean_acitivty;
   }

   @Override
   public String getBarTitle() {
      return getResources().getString(R.string.clean_title);
   }

   @Override
   public BasePresenter createPresenter() {
      // No presenter is used; the screen drives its own logic.
      return null;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Views are bound first because every later step and the scan callbacks read these fields.
      bindViews();
      // Inflated without a parent so initJunkList can attach it as the list header; HeaderViews
      // caches its children for the size and path updates.
      headerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.clean_header, null);
      headerViews = new HeaderViews(headerView);
      headerView.setClickable(false);
      initJunkManager();
      setupToolbar();
      initScan();
   }

   public final void bindViews() {
      // The expandable list with a floating group title that shows the scan groups.
      junkListView = findViewById(R.id.clean_scan_recycler);
      cleanButton = findViewById(R.id.clean_scan_clean_btn);
      mScreenLayout = findViewById(R.id.clean_scan_clean_btn_wrapper);
      cleaningLayout = findViewById(R.id.clean_cleanning_layout);
      cleaningRecycler = findViewById(R.id.clean_clean_recycler);
      endFragmentContainer = findViewById(R.id.end_fragment);
      rootLayout = findViewById(R.id.clean_layout);
      toolbar = findViewById(R.id.clean_toolbar);

      cleanButton.setOnClickListener(new CleanClickListener(this));
   }

   public final void setupToolbar() {
      toolbar.setTitle(getResources().getString(R.string.clean_title));

      // The action bar exists only after setSupportActionBar, and the getter can still return
      // null, hence the check.
      setSupportActionBar(toolbar);
      ActionBar actionBar = getSupportActionBar();
      if (actionBar != null) {
         actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
         actionBar.setDisplayHomeAsUpEnabled(true);
      }
   }

   /**
    * Holds the header's child views looked up once, so updates avoid repeated findViewById calls.
    */
   public static class HeaderViews {
      public TextView sizeNumberView;
      public TextView sizeUnitView;
      public LinearLayout topLayout;
      public TextView pathView;

      public HeaderViews(View view) {
         sizeNumberView = view.findViewById(R.id.common_collapsing_size_textview);
         sizeUnitView = view.findViewById(R.id.common_collapsing_unit_textview);
         topLayout = view.findViewById(R.id.clean_scan_top_layout);
         pathView = view.findViewById(R.id.clean_header_show_path);
      }
   }

   public final void initJunkManager() {
      junkManager = new JunkManager(this);
   }

   // Collapses the header's top layout down to the status bar height.
   public final void shrinkHeader() {
      int endHeight = DimensionUtils.getStatusBarHeight(CleanActivity.this);
      // Animates from the current height to the status bar height over 300 ms; each frame writes
      // the height and zero margins back into the layout params. The animator is kept in a field
      // so onDestroy can end it.
      heightAnimator = ValueAnimator.ofFloat(headerViews.topLayout.getHeight(), endHeight);
      heightAnimator.setDuration(300);
      heightAnimator.addUpdateListener(animation -> {
         Float value = (Float) animation.getAnimatedValue();
         FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) headerViews.topLayout.getLayoutParams();
         lp.height = value.intValue();
         lp.setMargins(0, 0, 0, 0);
         headerViews.topLayout.setLayoutParams(lp);
      });
      // Runs CleanAnimEndListener when the collapse finishes.
      heightAnimator.addListener(new CleanAnimEndListener(CleanActivity.this));
      heightAnimator.start();
   }

   public final void initJunkList() {
      // The adapter shares the junkTypes list, so groups filled by scan callbacks appear after
      // notifyDataSetChanged.
      junkListAdapter = new JunkAdapter(CleanActivity.this, junkTypes, junkListView);
      addHeaderView();

      // Adds the toggled size when checked and subtracts it when unchecked (unchecking 5 MB takes
      // 5 MB off). refreshTotalSize then recomputes the total from the cleaner's selected size and
      // redraws the header and button.
      junkListAdapter.setOnJunkCheckListener((size, select) -> {
         long delta = select ? size : -size;
         totalJunkSize = totalJunkSize + delta;
         refreshTotalSize(true);
      });
      junkListAdapter.setOnGroupCheckListener((size, select) -> {
         long delta = select ? size : -size;
         totalJunkSize = totalJunkSize + delta;
         refreshTotalSize(true);
      });

      junkListView.setAdapter(junkListAdapter);
      // Returns true in every case, which consumes the click so only this code toggles groups.
      // Groups with no items never expand.
      junkListView.setOnGroupClickListener((parent, view, groupPosition, id) -> {
         if (junkTypes.size() > groupPosition) {
            List<BaseJunk> childList = junkTypes.get(groupPosition).getJunks();
            if (childList.isEmpty()) {
               return true;
            }

            if (parent.isGroupExpanded(groupPosition)) {
               parent.collapseGroup(groupPosition);
            } else {
               parent.expandGroup(groupPosition);
            }
         }
         return true;
      });

      // Returning false leaves child clicks to the list's default handling.
      junkListView.setOnChildClickListener((parent, view, groupPosition, childPosition, id) -> {
         if (groupPosition == 0 || groupPosition == 1) {

         } else {
            List<BaseJunk> childList = junkTypes.get(groupPosition).getJunks();
            BaseJunk group = childList.get(childPosition);
         }

         return false;
      });

      // Inflated against the list for layout params but not attached; the list shows it as the
      // floating title and the adapter binds the group under it.
      View top = getLayoutInflater().inflate(R.layout.clean_first_item, junkListView, false);
      junkListView.setFloatTitleView(top, (titleView, groupPosition, floating) -> junkListAdapter.bindFloatTitle(titleView, groupPosition));
   }

   public final void cleanJunk() {
      // Collects the file groups (every type except 0 and 1) for the service. Type 1 holds boost
      // memory entries, which go to junkCleaner through setBoostItems instead.
      List fileTypes = new ArrayList<>();
      for (JunkType type : junkTypes) {
         if (type.getType() != 1 && type.getType() != 0) {
            fileTypes.add(type);
         }
      }
      CleanEvent event = new CleanEvent();
      event.setJunkTypes(fileTypes);
      event.setBoostItems(boostItems);
      startCleanService(cleanService, fileTypes);
      junkCleaner.setBoostItems(boostItems);
      junkCleaner.clean();

      // When every listed item is checked, cleanAll runs after the normal clean.
      if (isAllSelected()) {
         junkCleaner.cleanAll();
      }

   }


   @Override
   public void onResume() {
      super.onResume();
   }

   public void initScan() {
      // Scan screen starts in the danger color; showNoJunk switches it to the end-view color.
      setThemeColor(R.color.danger_color);
      // Without storage permission it is asked for; the scan starts once it is granted.
      if (needStoragePermission()) {
         // Request code 4097 is the one onRequestPermissionsResult reacts to.
         ActivityCompat.requestPermissions(this, PermissionHelper.STORAGE, 4097);
         return;
      }
      // Compares the last clean time that showEndFragment stores with an interval of 4 checked by
      // TimeUtils. A recent clean goes straight to the result screen without scanning.
      if (!TimeUtils.isIntervalPassed(PrefsHelper.getStartCleanTime(this), 4)) {
         showNoJunk();
         return;
      }
      junkCleaner = new JunkCleanerImpl(CleanActivity.this);
      // When the cleaner reports no scan is needed, only the cleaning layout is shown.
      if (junkCleaner.needScan()) {
         junkTypes = new ArrayList<>();
         // Builds six groups whose list index equals their type, all group-checked and empty. The
         // scan callbacks write into indexes 1, 3, 4 and 5 and guard on list size, so the list
         // must keep this length and order.
         for (int i = 0; i < 6; i++) {
            JunkType group = new JunkType();
            group.setType(i);
            group.setGroupChecked(true);
            group.setJunks(new ArrayList<>());
            junkTypes.add(group);
         }
         initJunkList();
         Intent intent = new Intent(CleanActivity.this, CleanService.class);
         // Binding with BIND_AUTO_CREATE creates the service if needed; the connection stores it
         // through setCleanService.
         serviceBound = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
         junkCleaner.startScan(true, new BoostListener(this));

         // Progress animation starts together with the scan so totals reported by addTotalSize
         // have a running driver.
         progressHelper.start();
      } else {
         cleaningLayout.setVisibility(View.VISIBLE);
      }
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // Results for other request codes are ignored.
      if (requestCode != 4097) {
         return;
      }
      // Still denied closes the screen; granted reruns initScan, which now passes the permission
      // check.
      if (needStoragePermission()) {
         finish();
      } else {
         initScan();
      }
   }

   public final boolean needStoragePermission() {
      // Runtime permissions exist only from Android M, so older versions never ask.
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionHelper.isGranted(CleanActivity.this, PermissionHelper.STORAGE);
   }

   public final void playSlideAnimation() {
      // The cast relies on the LinearLayoutManager that startClean installs.
      LinearLayoutManager llm = ((LinearLayoutManager) cleaningRecycler.getLayoutManager());
      int lastVisPos = llm.findLastVisibleItemPosition();
      // Spreads the start offsets across the visible rows. lastVisPos 5 gives 400/5 = 80, lowered
      // to 70. Position 0 takes 40, lowered to 30. Position -1 (no rows) gives -400, and the loop
      // below then does not run.
      int delay = lastVisPos != 0 ? 400 / lastVisPos : 40;
      if (delay > 30) {
         delay -= 10;
      }
      for (int i = 0; i <= lastVisPos; i++) {
         View view = llm.findViewByPosition(i);
         if (view == null) {
            continue;
         }
         // Slides each row left by its own width over 400 ms. With delay 70, rows start at 0, 70,
         // 140 ms and so on; positions whose view is not laid out are skipped.
         ObjectAnimator slideInAnimator = ObjectAnimator.ofFloat(view, "translationX", -view.getWidth());
         slideInAnimator.setDuration(400);
         slideInAnimator.setStartDelay(i * delay);
         animators.add(slideInAnimator);
      }
      animatorSet = new AnimatorSet();
      animatorSet.playTogether(animators);
      animatorSet.start();
   }

   public final void startCountdown() {
      // Each 400 ms tick removes the first row. After three removals the timer stops and the slide
      // of the remaining rows is posted 500 ms later. It also stops once selectedItems, the list
      // handed to the adapter, is empty. Ticks are delivered on the main thread, as required for
      // the adapter change.
      delayTimer = Flowable.interval(400, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
              .onBackpressureBuffer()
              .subscribe(tick -> {
                 junkRecyclerAdapter.removeItem(0);
                 animTicks++;
                 if (animTicks == 3) {
                    delayTimer.dispose();
                    cleaningRecycler.postDelayed(snapshotRunnable, 500);
                 } else if (selectedItems.isEmpty()) {
                    delayTimer.dispose();
                 }
              });
   }

   public ValueAnimator heightAnimator;

   public final void animateTotalSize() {
      // Counts the header down from the current total to zero over animDuration, the same delay
      // used for cleanRunnable.
      sizeAnimator = ValueAnimator.ofFloat(totalJunkSize, 0);
      sizeAnimator.setDuration(animDuration);
      sizeAnimator.addUpdateListener(animation -> {
         Float value = (Float) animation.getAnimatedValue();
         String size = SizeUtils.formatSize(value.longValue());
         // Formatted sizes such as "12.3 MB" split into number and unit; any other shape leaves
         // the views unchanged for that frame.
         String[] items = size.split(" ");
         if (items.length == 2) {
            headerViews.sizeNumberView.setText(items[0]);
            headerViews.sizeUnitView.setText(items[1]);
         }
      });
      // ScanAnimEndListener runs when the countdown ends.
      sizeAnimator.addListener(new ScanAnimEndListener(this));
      sizeAnimator.start();
   }

   public final void startClean() {
      EventTracker.trackEvent(this, EventTracker.clickJunk);
      DebugLogger.log("Junk_Fix_click");
      ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) cleaningRecycler.getLayoutParams();
      // Places the cleaning list under the header's visible bottom edge, height plus top, clamped
      // at 0. With height 600 and top -200 the margin is 400; with top -700 it would be -100 and
      // becomes 0.
      lp.topMargin = headerView.getHeight() + headerView.getTop() >= 0 ? headerView.getHeight() + headerView.getTop() : 0;
      mScreenLayout.setVisibility(View.GONE);
      // Snapshot of checked items taken before the list switches over; later check changes do not
      // affect the cleaning list.
      selectedItems = buildSelectedItems();
      LinearLayoutManager layoutManager = new LinearLayoutManager(CleanActivity.this);
      cleaningRecycler.setLayoutManager(layoutManager);
      cleaningRecycler.setItemAnimator(new SlideItemAnimator());
      junkRecyclerAdapter = new CleaningAdapter(selectedItems);
      // Adds 10 dp of spacing below each cleaning row.
      cleaningRecycler.addItemDecoration(new SpaceItemDecoration(0, 0, 0, DimensionUtils.dpToPx(this, 10)));
      cleaningRecycler.setAdapter(junkRecyclerAdapter);
      cleaningRecycler.setVisibility(View.VISIBLE);

      // Order matters: the duration is derived from selectedItems before the clean is posted, and
      // the size animator reads the same animDuration, so the counter hits zero as the clean runs.
      startCountdown();
      animDuration = calcAnimDuration();
      cleaningRecycler.postDelayed(cleanRunnable, animDuration);
      animateTotalSize();

      // The sum of the selected items' sizes is added to the stored lifetime count. totalJunkSize
      // is saved and reported separately through the cleaner.
      long value = 0;
      for (CleanItem item : selectedItems) {
         value += item.getSize();
      }
      PrefsHelper.setCleanSizeCount(getApplicationContext(), PrefsHelper.getCleanSizeCount(getApplicationContext()) + value);
      junkCleaner.saveCleanedSize(totalJunkSize);
      junkCleaner.reportCleanedSize(totalJunkSize);
   }

   public final long calcAnimDuration() {
      // (n+1)*400 ms for up to three items: 0 gives 400, 2 gives 1200, 3 gives 1600. Larger lists
      // take a fixed 1900 ms.
      int size = selectedItems.size();
      long duration;
      if (size <= 3) {
         duration = (size + 1) * 400;
      } else {
         duration = 1900L;
      }
      return duration;
   }


    @Override
    public void onDestroy() {
        progressHelper.stop();
        super.onDestroy();

        // Teardown stops the path timer, releases the cleaner, detaches and destroys the service,
        // unbinds, disposes the countdown and drops posted runnables so none of them touch views
        // after destruction.
        cancelPathTimer();
        if (junkCleaner != null) {
            junkCleaner.release(true);
        }
        junkListAdapter = null;
        if (cleanService != null) {
            cleanService.onDestroy();
            cleanService.setCallback(null);
        }
        // Unbinds also when the connection has not reported back yet.
        if (serviceBound) {
            unbindService(serviceConnection);
        }
        if (progressHelper != null) {
            progressHelper.stop();
        }
        if (delayTimer != null) {
            delayTimer.dispose();
        }
        if (cleaningRecycler != null) {
            cleaningRecycler.removeCallbacks(snapshotRunnable);
            cleaningRecycler.removeCallbacks(cleanRunnable);
        }
        if (sizeAnimator != null && sizeAnimator.isRunning()) {
            // Listeners are removed before end(), because end() still fires onAnimationEnd, which
            // would otherwise continue the scan or clean flow.
            sizeAnimator.removeAllUpdateListeners();
            sizeAnimator.removeAllListeners();
            sizeAnimator.end();
            sizeAnimator = null;
        }
        if (heightAnimator != null && heightAnimator.isRunning()) {
            heightAnimator.removeAllUpdateListeners();
            heightAnimator.removeAllListeners();
            heightAnimator.end();
            heightAnimator = null;
        }
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.end();
        }

    }

    public final void cancelPathTimer() {
        // Disposes only a live timer; calling this repeatedly or before any timer exists does
        // nothing.
        if (pathTimer != null && !pathTimer.isDisposed()) {
            pathTimer.dispose();
        }
    }

    public final boolean isAllScanned() {
        // Group 0 has no flag here, so system cache results never hold up the result.
        return appCacheDone && residualDone && uselessFilesDone && boostDone;
    }

    public final void onBoostScanned(List<BaseJunk> junks, long size) {
        JunkType group;
        // Without a group 1 the boost scan still counts as done, adding zero so the completion
        // check runs.
        if (junkTypes.size() <= 1) {
            boostDone = true;
            addTotalSize(0);
            return;
        }
        group = junkTypes.get(1);
        // Fills group 1, marks it scanned and then adds its size; the adapter may still be null
        // here, hence the check.
        if (group != null) {
            group.setScannedSize(size);
            group.setJunks(junks);
            group.setScanned(true);
        }
        if (junkListAdapter != null) {
            junkListAdapter.notifyDataSetChanged();
        }
        boostDone = true;
        addTotalSize(size);
    }

    public void onAppCacheScanned(List<BaseJunk> junks, long size) {
        JunkType group;
        // A repeated delivery only marks done and adds zero, so the group's size is counted once.
        if (appCacheDone || junkTypes.size() <= 3) {
            appCacheDone = true;
            addTotalSize(0);
            return;
        }
        group = junkTypes.get(3);
        if (group != null) {
            group.setScannedSize(size);
            group.setJunks(junks);
            group.setScanned(true);
        }
        junkListAdapter.notifyDataSetChanged();
        appCacheDone = true;
        addTotalSize(size);
    }

    public void onAppCacheFound(List<BaseJunk> list, long size) {
        // After the cleaner stops, late results are dropped and the done flag stays unset.
        if (junkCleaner.isStopped()) {
            return;
        }
        onAppCacheScanned(list, size);
    }

    public void onResidualScanned(List<BaseJunk> residual, long size) {
        JunkType group;
        // Same pattern for group 4: first delivery fills the group and adds its size, and repeats
        // or a short list add zero.
        if (residualDone || junkTypes.size() <= 4) {
            residualDone = true;
            addTotalSize(0);
            return;
        }
        group = junkTypes.get(4);
        if (group != null) {
            group.setScannedSize(size);
            group.setJunks(residual);
            group.setScanned(true);
        }
        junkListAdapter.notifyDataSetChanged();
        residualDone = true;
        addTotalSize(size);
    }

    public void onResidualFound(List<BaseJunk> list, long size) {
        if (junkCleaner.isStopped()) {
            return;
        }
        onResidualScanned(list, size);
    }

    public void onUselessFilesFound(List<BaseJunk> files, long size) {
        if (junkCleaner.isStopped()) {
            return;
        }
        // The size argument is ignored here; the size is recomputed from the list itself.
        onUselessFilesScanned(files, junkCleaner.calculateSize(files));
    }

    public void onUselessFilesScanned(List<BaseJunk> files, long size) {
        JunkType group;
        // Same pattern for group 5, sized by the cleaner's recount from onUselessFilesFound.
        if (uselessFilesDone || junkTypes.size() <= 5) {
            uselessFilesDone = true;
            addTotalSize(0);
            return;
        }
        group = junkTypes.get(5);
        if (group != null) {
            group.setScannedSize(size);
            group.setJunks(files);
            group.setScanned(true);
        }
        junkListAdapter.notifyDataSetChanged();
        uselessFilesDone = true;
        addTotalSize(size);
    }

    /**
     * Every done callback ends here. While any flag is unset the progress gets the running total,
     * for example 50 MB after boost and 70 MB after a 20 MB cache. After the last one a type 1
     * JunkSizeEvent is posted and the progress finishes at the total.
     */
    public final void addTotalSize(long size) {
        totalJunkSize += size;
        if (isAllScanned()) {
            JunkSizeEvent jce = new JunkSizeEvent();
            jce.setSize(totalJunkSize);
            jce.setType(1);
            EventBus.post(jce);
            progressHelper.finish(totalJunkSize);
        } else {
            progressHelper.update(totalJunkSize);
        }
        // Called every time; showCleanResult itself returns until all four scans are done.
        showCleanResult();
    }

    public final void showCleanResult() {
        try {
            if (!isAllScanned()) {
                return;
            }
            int index = 0;
            for (JunkType group : junkTypes) {
                // junkTypes holds six groups here, matching the array length. A group counts only
                // if it is checked and has items.
                groupChecked[index++] = group.isGroupChecked() && group.getJunks().size() > 0;
            }
            // May instead collapse the header via scanJunk(true) when every group is empty.
            expandCheckedGroups();
            cancelPathTimer();
            mScreenLayout.setVisibility(View.VISIBLE);
            // Slides the clean button wrapper up from 52 dp below into place over 300 ms.
            ObjectAnimator anim = ObjectAnimator
                    .ofFloat(mScreenLayout, "translationY", DimensionUtils.dpToPx(CleanActivity.this, 52), 0f);
            anim.setDuration(300);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.start();
            // Recomputes the selected size, which enables the button only when above zero.
            refreshTotalSize(true);
            // The cast holds because initScan created junkTypes as an ArrayList.
            JunkDataHolder.getInstance().setJunkTypes((ArrayList<JunkType>) junkTypes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isAllSelected() {
        boolean allSelected = true;
        // Null or empty groups count as fully selected, so an empty list returns true. The loops
        // stop at the first unchecked item.
        for (JunkType group : junkTypes) {
            List<BaseJunk> junks = group.getJunks();
            if (junks != null && !junks.isEmpty()) {
                for (BaseJunk junk : junks) {
                    if (!junk.isChecked()) {
                        allSelected = false;
                        break;
                    }
                }
            }
            if (!allSelected) {
                break;
            }
        }
        return allSelected;
    }

    public final void expandCheckedGroups() {
        try {
            boolean allEmpty = true;
            for (JunkType group : junkTypes) {
                if (group.getJunks().size() > 0) {
                    allEmpty = false;
                    break;
                }
            }
            // Nothing found anywhere: the header collapses with the cache-junk summary instead of
            // expanding groups.
            if (allEmpty) {
                scanJunk(true);
                return;
            }
            int checkedCount = 0;
            for (boolean check : groupChecked) {
                if (check) {
                    checkedCount += 1;
                }
            }
            // Exactly one non-empty checked group stays collapsed. Otherwise group 3 (app cache)
            // is preferred, then group 1 (boost); with none checked both flags are false and
            // nothing expands.
            if (checkedCount == 1) {
                return;
            }

            if (groupChecked[3]) {
                junkListView.expandGroup(3);
            } else if (groupChecked[1]) {
                junkListView.expandGroup(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void scanJunk(final boolean scanOnly) {
        // A stopped cleaner ends the flow here for both modes.
        if (junkCleaner.isStopped()) {
            return;
        }
        // scanOnly only sets the summary and collapses the header. The other branch cleans, posts
        // a type 0 JunkSizeEvent with the total and builds the summary from the formatted size.
        if (scanOnly) {
            summaryText = getString(R.string.clean_cache_junk);
            shrinkHeader();
        } else {
            cleanJunk();
            JunkSizeEvent jce = new JunkSizeEvent();
            jce.setType(0);
            jce.setSize(totalJunkSize);
            EventBus.getInstance().post(jce);
            String size = SizeUtils.formatSize(totalJunkSize);
            summaryText = getString(R.string.clean_format_size, size);
        }
    }

    public final void refreshTotalSize(boolean refresh) {
        // The cleaner's selected size overwrites the running total; the button is enabled only
        // when that size is above zero.
        totalJunkSize = junkCleaner.getSelectedSize(junkTypes);
        if (refresh) {
            updateSizeViews(headerViews.sizeNumberView, headerViews.sizeUnitView, totalJunkSize);
        }
        cleanButton.setEnabled(totalJunkSize > 0);
    }

    public final void updateSizeViews(final TextView sizeNumberView, final TextView sizeUnitView, long size) {
        String sizeText = SizeUtils.formatSize(size);
        // "1.5 GB" puts 1.5 and GB in their views and "1.5GB" in the button and path texts. Any
        // other shape puts the whole string in the number view and leaves the unit view as it was.
        String[] arr = sizeText.split(" ");
        if (arr.length == 2) {
            sizeText = arr[0];
            String unit = arr[1];

            sizeNumberView.setText(sizeText);
            sizeUnitView.setText(unit);
            if (cleanButton != null) {
                cleanButton.setText(ResourceUtils.getString(R.string.clean_btn_text, sizeText + unit));
                headerViews.pathView.setText(getResources().getString(R.string.selected_junk_size, sizeText + unit));
            }
        } else {
            sizeNumberView.setText(SizeUtils.formatSize(size));
            if (cleanButton != null) {
                cleanButton.setText(ResourceUtils.getString(R.string.clean_btn_text, SizeUtils.formatSize(size)));
                headerViews.pathView.setText(getResources().getString(R.string.selected_junk_size, SizeUtils.formatSize(size)));
            }
        }
    }

    public final List<CleanItem> buildSelectedItems() {
        // One CleanItem per checked junk, tagged with its group index. The order follows groups,
        // then items, which is the order the countdown removes rows.
        List<CleanItem> selectedItems = new ArrayList<>();
        for (int i = 0; i < junkTypes.size(); i++) {
            List<BaseJunk> junks = junkTypes.get(i).getJunks();
            if (!junks.isEmpty()) {
                for (BaseJunk junk : junks) {
                    if (!junk.isChecked()) {
                        continue;
                    }
                    CleanItem selectedItem = new CleanItem();
                    selectedItem.setGroup(i);
                    selectedItem.setTitle(junk.getTitle());
                    selectedItem.setPath(junk.getPath());
                    selectedItem.setSize(junk.getSize());
                    selectedItem.setPackageName(junk.getPackageName());
                    selectedItem.setIcon(junk.getIcon());
                    selectedItems.add(selectedItem);
                }
            }
        }
        return selectedItems;
    }

    /**
     * Intentionally empty: system cache results are not placed in any group.
     */
    public void onSystemCacheScanned(List<BaseJunk> junks, long size) {
    }

    public void onSystemCacheFound(List<BaseJunk> junks, long size) {
        if (junkCleaner.isStopped()) {
            return;
        }
        onSystemCacheScanned(junks, size);
    }

    public void startCleanService(CleanService cleanService, List<JunkType> types) {
        List<BaseJunkType> fileTypes = new ArrayList<>();
        for (BaseJunkType type : types) {
            // Only file groups reach the service; types 0 and 1 are dropped. Progress goes to
            // cleaningListener.
            if (type.getType() != 0 && type.getType() != 1) {
                fileTypes.add(type);
            }
        }
        cleanService.clean(fileTypes, cleaningListener);
    }

    public void startPathUpdates(String absolutePath) {
        // Each call just replaces the path. A new timer starts only when none is live, so the text
        // changes on the next tick.
        currentPath = absolutePath;
        if (pathTimer == null || pathTimer.isDisposed()) {
            // Ticks every 10 ms and stops itself after 1000 ticks.
            pathTimer = Flowable.interval(0, 10, TimeUnit.MILLISECONDS)
                    .onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> {
                        String display = currentPath;
                        if (display != null) {
                            if (display.length() > 20) {
                                display = display.substring(20);
                            }
                            headerViews.pathView.setText(display);
                        }
                        timerTicks++;
                        if (timerTicks > 1000 && pathTimer != null && !pathTimer.isDisposed()) {
                            pathTimer.dispose();
                        }
                    });
        }
    }

    public final void showEndFragment() {
        DebugLogger.log("Junk_End");
        EndResultFragment fragment;
        // An already added fragment is reused, so the result is never added twice.
        endFragmentContainer.setVisibility(View.VISIBLE);
        fragment = (EndResultFragment) getSupportFragmentManager().findFragmentById(R.id.end_fragment);
        if (fragment == null) {
            fragment = EndResultFragment.newInstance();
            String title = SizeUtils.formatSize(totalJunkSize);
            // "250 MB" splits into 250 and MB. MB is divided by 1024 (250 gives about 0.244)
            // before being added to the stored total, GB is added as is, and other units are not
            // added.
            String[] parts = title.split(" ");
            title = String.format(getResources().getString(R.string.xx_cleande), parts[0], parts[1]);

            fragment.setTitle(title);
            fragment.setResultType(String.format(parts[0]));
            if (parts[1].equals("MB")) {
                float sizeGb = Float.parseFloat(parts[0]) / 1024;
                float gb = PrefsHelper.getJunkRamClean(this) + sizeGb;
                PrefsHelper.setJunkRamClean(this, gb);
            }
            if (parts[1].equals("GB")) {
                float gb = PrefsHelper.getJunkRamClean(this) + Float.parseFloat(parts[0]);
                PrefsHelper.setJunkRamClean(this, gb);
            }
            FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.end_fragment);
        }
        // Stores the clean time that initScan compares on the next visit.
        PrefsHelper.setStartCleanTime(CleanActivity.this, System.currentTimeMillis());
    }

    public void showNoJunk() {
        // Switches the toolbar, header and theme to the end-view color before showing the result
        // fragment.
        toolbar.setBackgroundColor(getResources().getColor(R.color.end_view_top_color));
        headerView.setBackgroundColor(getResources().getColor(R.color.end_view_top_color));
        toolbar.setTitle(getResources().getString(R.string.clean_title));
        setThemeColor(R.color.end_view_top_color);
        showEndFragment();
    }

    public final void addHeaderView() {
        junkListAdapter.setHeaderView(headerView);
    }

    public String getSummaryText() {
        return summaryText;
    }

    public JunkManager getJunkManager() {
        return junkManager;
    }

    public void updateGroupSize(final int groupId, final long size) {
        // Group ids outside the list are ignored; the size is added to the group's existing size.
        if (junkTypes.size() <= groupId) {
            return;
        }
        BaseJunkType junkType = junkTypes.get(groupId);
        if (junkType != null) {
            junkType.setSize(junkType.getSize() + size);
        }
        // The adapter refresh is posted to the UI thread, so this method can be called from any
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != junkListAdapter) {
                    junkListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void collectBoostItems(List<BoostItem> items) {
        // Keeps every item for cleaning. Only filtered items not of type 3 become checked list
        // entries, and their memory sizes add to selectedSize, which becomes the boost group's
        // size.
        boostItems.clear();
        boostItems.addAll(items);
        List<BaseJunk> baseJunks = new ArrayList<>();
        List<BoostItem> boostItemList = BoostItemUtils.filterItems(items);
        for (BoostItem item : boostItemList) {
            if (item.getType() == 3) {
                continue;
            }
            BaseJunk baseJunk = new BaseJunk();
            baseJunk.setTitle(item.getAppName());
            baseJunk.setPackageName(item.getPackageName());
            baseJunk.setSize(item.getMemorySize());
            baseJunk.setChecked(true);
            selectedSize += item.getMemorySize();
            baseJunks.add(baseJunk);
        }
        onBoostScanned(baseJunks, selectedSize);
    }
}
