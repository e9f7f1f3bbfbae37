/*
 * Shows the outcome of a virus scan as a list of rows (header, detected apps, an optional issue
 * row, leftover APK files) and drives the fix flow. The fix button or a row tap starts one of
 * three handler-driven loops: ItemCleanupTask walks the apps one at a time, ScanPollTask waits for
 * APK deletion, and finishScan removes rows on a timer before ScanFinishTask reports back.
 * updateSummary recolours the header and theme from the three counts on every layout pass.
 * setScanData must be called before initData.
 */
package app.scan.ui2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.base.ui.mvp.BaseFragment;
import app.util.UiHandler;
import app.core.base.view.ViewUtils;
import app.common.EventTracker;
import app.core.virus.adapter.ResultAdapter;
import app.list.animator.SlideItemAnimator;
import app.scan.model.ScanSummary;
import app.core.virus.scan.ApkScanner;
import app.core.virus.scan.VirusScanner;

import com.briveto.virusmodule.R;
import com.briveto.virusmodule.VirusScanActivity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ScanResultFragment extends BaseFragment<ResultPresenter> implements ScanEndView, View.OnClickListener {
    /**
     * Shared with ScanPollTask, which reposts this same instance until deletion is done.
     */
    public Runnable autoFinishTask = new ScanPollTask(this);

    public ApkScanner scanModel;
    public VirusScanner scanResult;
    public io.reactivex.disposables.Disposable disposable;

    public Button fixButton;
    public RecyclerView resultList;
    public ArrayList<ScanSummary> items;
    public ResultAdapter adapter;
    public ResultListener resultListener;
    /**
     * Set only by onClick. ItemCleanupTask reads it to decide whether to run the finish steps once
     * all apps are handled, and then clears it.
     */
    public boolean finishing;

    /**
     * Reposts itself every 500 ms while a current app exists.
     */
    public Runnable fixTask = new ItemCleanupTask(this);

    public static ApkScanner getScanModel(ScanResultFragment fragment) {
        return fragment.scanModel;
    }

    public static void refreshResults(ScanResultFragment fragment) {
        fragment.updateSummary();
    }

    public static ArrayList<ScanSummary> getItems(ScanResultFragment fragment) {
        return fragment.items;
    }

    public static ResultListener getListener(ScanResultFragment fragment) {
        return fragment.resultListener;
    }

    public static void finishScan(ScanResultFragment fragment) {
        fragment.finishScan();
    }

    public static Runnable getAutoFinishTask(ScanResultFragment fragment) {
        return fragment.autoFinishTask;
    }

    public static UiHandler getUiHandler(ScanResultFragment fragment) {
        return fragment.handler;
    }

    public static VirusScanner getScanResult(ScanResultFragment fragment) {
        return fragment.scanResult;
    }

    public static Runnable getFixTask(ScanResultFragment fragment) {
        return fragment.fixTask;
    }

    public static boolean isFinishing(ScanResultFragment fragment) {
        return fragment.finishing;
    }

    public static boolean setFinishing(ScanResultFragment fragment, boolean finishing) {
        fragment.finishing = finishing;
        return finishing;
    }

    @Override
    public void onClick(View v) {

        // Set first so that, if the app loop starts, it ends with the finish steps.
        finishing = true;

        EventTracker.trackEvent(EventTracker.clickFix);

        // From here on, row removals during the fix are animated by SlideItemAnimator.
        resultList.setItemAnimator(new SlideItemAnimator());

        // The first outstanding kind wins: apps, then issues, then APK files. With nothing
        // outstanding the finish sequence starts directly.
        if (scanResult != null) {
            if (scanResult.getAppCount() != 0) {
                scanResult.handleNext(this);
                handler.postDelayed(fixTask, 500);
            } else if (scanResult.getIssueCount() != 0) {
                scanResult.setFixed(true);
                if (scanModel != null && scanModel.getApkCount() != 0) {
                    scanModel.deleteApks();
                    handler.postDelayed(autoFinishTask, 500);
                } else {
                    finishScan();
                }
            } else {
                if (scanModel != null && scanModel.getApkCount() != 0) {
                    scanModel.deleteApks();
                    handler.postDelayed(autoFinishTask, 500);
                } else {
                    finishScan();
                }
            }
        } else {
            // With no scan result, only APK files are handled.
            if (scanModel != null && scanModel.getApkCount() != 0) {
                scanModel.deleteApks();
                handler.postDelayed(autoFinishTask, 500);
            } else {
                finishScan();
            }
        }
    }

    @Override
    public void initView(View v) {
        super.initView(v);

        resultList = v.findViewById(R.id.result_recy);
        fixButton = v.findViewById(R.id.result_fix_tv);
        // Clicks reach onClick through FixClickHandler. The value 500 is passed along to
        // setThrottledClick.
        ViewUtils.setThrottledClick(fixButton, 500, new FixClickHandler(this));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With context null, showHeader returns early on a late layout pass. Disposing stops the
        // row-removal timer from touching the list.
        context = null;
        if (disposable != null) {
            disposable.dispose();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_virus_result;
    }

    @Override
    public void initData() {
        setupList();
        updateSummary();
    }

    @Override
    public ResultPresenter createPresenter() {
        return new ResultPresenter();
    }

    public final void setupList() {
        items = new ArrayList<>();
        // A failure while building rows, such as unset scan data, is only logged and leaves a
        // partial list.
        try {
            buildItems();
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter = new ResultAdapter(items);
        resultList.setLayoutManager(new LinearLayoutManager(context));
        resultList.setAdapter(adapter);
        // updateSummary runs on every global layout pass, because the header view it styles exists
        // only after layout.
        resultList.getViewTreeObserver().addOnGlobalLayoutListener(this::updateSummary);

        adapter.setOnItemClickListener(new ResultItemClickListener(this));
    }

    public final void buildItems() {
        ScanSummary summary = new ScanSummary();
        // The header always sits at index 0, and the removal timer in finishScan keeps it.
        summary.setType(ResultAdapter.TYPE_HEADER);
        items.add(summary);

        int count = scanResult.getAppCount();
        summary = new ScanSummary();
        summary.setTrojanCount(count);
        summary.setType(1);
        summary.addItems(scanResult.getAppList());
        // totalCount is 1 when the count is 0 and 0 otherwise. For example, 3 apps give totalCount
        // 0.
        if (count == 0) {
            summary.setTotalCount(1);
        } else {
            summary.setTotalCount(0);
        }
        items.add(summary);

        count = scanResult.getIssueCount();
        summary = new ScanSummary();
        summary.setType(3);
        // An issue row is added only when exactly one issue is reported. With 0 or 2 issues there
        // is no type 3 row.
        if (count == 1) {
            summary.setTotalCount(0);
            items.add(summary);
        }

        // A null scanModel throws here, and the catch in setupList leaves the list without the APK
        // row.
        count = scanModel.getApkCount();
        summary = new ScanSummary();
        summary.setTrojanCount(count);
        summary.setType(2);
        if (count == 0) {
            summary.setTotalCount(1);
        } else {
            summary.setTotalCount(0);
        }
        items.add(summary);
    }

    public final void updateSummary() {
        try {
            int threatCount = scanResult.getAppCount();
            int apkCount = scanModel.getApkCount();
            int issueCount = scanResult.getIssueCount();
            // Shown as the number in the header. For example, 2 apps, 1 APK and 0 issues give 3
            // and the danger state.
            int sum = threatCount + apkCount + issueCount;

            // Apps or issues give the danger colour even when APK files exist. APK files alone
            // give the risk colour.
            if (threatCount > 0 || issueCount > 0) {
                if (resultListener != null) {
                    resultListener.applyHeaderColor(R.color.danger_color);
                }

                showHeader(0, sum);
            } else if (apkCount > 0) {
                if (resultListener != null) {
                    resultListener.applyHeaderColor(R.color.risk_color);
                }

                showHeader(1, sum);
            }

            // With all counts at zero, the safe header is shown and the finish sequence starts.
            if (threatCount == 0 && apkCount == 0 && issueCount == 0) {
                if (resultListener != null) {
                    resultListener.applyHeaderColor(R.color.safe_color);
                }

                showHeader(2, sum);
                finishScan();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void finishScan() {
        // Runs once: updateSummary calls it again on every layout pass.
        if (disposable != null) {
            return;
        }

        // removes one result row per tick until only the header is left
        disposable = io.reactivex.Flowable.interval(400, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe((tick) -> {
                    // Index 1 is always the first row below the header, so each 400 ms tick
                    // removes one row. For example, 4 rows take three ticks to reach the header
                    // alone, and the fourth tick ends the timer.
                    if (items.size() > 1) {
                        adapter.removeItem(1);
                    } else {
                        // The disposable stays non-null after disposing, so later finishScan calls
                        // still return early.
                        disposable.dispose();
                        handler.postDelayed(new ScanFinishTask(this), 500);
                    }
                });
    }

    public final void showHeader(int type, int sum) {
        // context is null after onDetach, which keeps the VirusScanActivity casts below from
        // running then.
        if (context == null) {
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) resultList.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        // The header exists only when position 0 is laid out. Until then the call does nothing,
        // and the next layout pass retries.
        View headerView = layoutManager.findViewByPosition(0);
        if (headerView == null) {
            return;
        }

        LinearLayout resultBgLayout = (LinearLayout) headerView.findViewById(R.id.title_layout);
        String hint;
        int bgColor;
        // Type 0 is danger, 1 is risk, and anything else is safe, matching the calls in
        // updateSummary.
        if (type == 0) {
            bgColor = getResources().getColor(R.color.danger_color);
            ((VirusScanActivity) context).setThemeColor(R.color.danger_color);
            hint = getResources().getString(R.string.in_danger);
        }else if (1 == type) {
            bgColor = getResources().getColor(R.color.risk_color);
            ((VirusScanActivity) context).setThemeColor(R.color.risk_color);
            hint = getResources().getString(R.string.in_risky);
        } else {
            bgColor = getResources().getColor(R.color.safe_color);
            ((VirusScanActivity) context).setThemeColor(R.color.safe_color);
            hint = getResources().getString(R.string.in_safe);
        }
        if(resultBgLayout!=null) {
            resultBgLayout.setBackgroundColor(bgColor);
        }

        TextView resultTv = (TextView) headerView.findViewById(R.id.result_title_tv);
        if (resultTv!=null) {
            resultTv.setText(hint);
        }
        TextView numTv = (TextView) headerView.findViewById(R.id.result_des_tv);
        // Uses the plural string for more than one and the singular one for 0 or 1. For example, a
        // sum of 3 uses issues_num.
        if (sum > 1) {
            numTv.setText(getString(R.string.issues_num, sum));
        } else {
            numTv.setText(getString(R.string.issue_num, sum));
        }
    }

    /**
     * Must run before initData, because buildItems and updateSummary read both scanners.
     */
    public void setScanData(VirusScanner scanResult, ApkScanner scanModel) {
        this.scanModel = scanModel;
        this.scanResult = scanResult;
    }

    public void setResultListener(ResultListener listener) {
        this.resultListener = listener;
    }

    /**
     * Host callback: applyHeaderColor mirrors the header state colour, and onFixRequested runs at
     * the end of the finish sequence.
     */
    public interface ResultListener {
        void applyHeaderColor(int color);
        void onFixRequested();
    }
}
