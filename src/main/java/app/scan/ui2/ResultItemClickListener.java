/*
 * Routes taps on result rows by row type. Type 1 starts the app-by-app cleanup loop, type 2
 * deletes APK files and starts the deletion poll, and type 3 marks issues fixed and begins the
 * finish sequence. It never sets the fragment's finishing flag, so an app loop it starts ends
 * without the final steps.
 */
package app.scan.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.base.mvp.list.holder.ItemViewHolder;
import app.core.base.mvp.list.listener.OnItemClickListener;

public class ResultItemClickListener implements OnItemClickListener {
    public final ScanResultFragment host;

    public ResultItemClickListener(ScanResultFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(View view, ItemViewHolder itemViewHolder, int position) {
        // NO_POSITION is -1, which would make items.get throw, so taps on rows that are not bound
        // are ignored.
        if (position != RecyclerView.NO_POSITION) {
            if (ScanResultFragment.getItems(host).get(position).getType() == 1) {
                if (ScanResultFragment.getScanResult(host) != null && ScanResultFragment.getScanResult(host).getAppCount() > 0) {
                    ScanResultFragment.getScanResult(host).handleNext(host);
                    // The first cleanup tick comes 500 ms after the first app is selected.
                    ScanResultFragment.getUiHandler(host).postDelayed(ScanResultFragment.getFixTask(host), 500);
                }
            } else if (ScanResultFragment.getItems(host).get(position).getType() == 2) {
                // The poll task rechecks every 500 ms until deletion is done.
                if (ScanResultFragment.getScanModel(host) != null && ScanResultFragment.getScanModel(host).getApkCount() != 0) {
                    ScanResultFragment.getScanModel(host).deleteApks();
                    ScanResultFragment.getUiHandler(host).postDelayed(ScanResultFragment.getAutoFinishTask(host), 500);
                }
            } else if (ScanResultFragment.getItems(host).get(position).getType() == 3) {
                // buildItems adds a type 3 row only when exactly one issue is reported.
                if (ScanResultFragment.getScanResult(host) != null && ScanResultFragment.getScanResult(host).getIssueCount() != 0) {
                    ScanResultFragment.getScanResult(host).setFixed(true);
                    ScanResultFragment.finishScan(host);
                }
            }
        }
    }

    /**
     * Long presses are never consumed.
     */
    @Override
    public boolean onItemLongClick(View view, ItemViewHolder itemViewHolder, int position) {
        return false;
    }
}
