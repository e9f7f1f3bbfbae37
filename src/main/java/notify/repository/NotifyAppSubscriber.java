/*
 * Feeds a Flowable from data held by a NotifyBlockList. On each subscription, it reads the
 * installed package names through PackageUtils and the block list through getAppList once, then
 * emits per package and completes. It follows the same steps as InstalledAppSubscriber, with
 * NotifyBlockList in place of the repository.
 */
package notify.repository;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import notify.model.AppInfo;
import notify.util.PackageUtils;

import java.util.List;

public class NotifyAppSubscriber implements FlowableOnSubscribe<AppInfo> {

    public final NotifyBlockList blockList;

    public NotifyAppSubscriber(NotifyBlockList blockList) {
        this.blockList = blockList;
    }

    @Override
    public void subscribe(FlowableEmitter<AppInfo> emitter) throws Exception {
        // Emits an AppInfo for every package except this app's own,
        // flagged when the package is on the blocked list
        List<String> packageNames = PackageUtils.getInstalledPackages(blockList.context);
        // Read once before the loop, so every package is checked against the same snapshot by
        // exact string match.
        List<String> blockedApps = blockList.getAppList().getPackages();
        for (String packageName : packageNames) {
            if (!packageName.equals(blockList.context.getPackageName())) {
                boolean blocked = blockedApps.contains(packageName);
                AppInfo.Builder builder = new AppInfo.Builder();
                builder.setPackageName(packageName);
                builder.setAppName(PackageUtils.getAppName(blockList.context, packageName));
                builder.setBlocked(blocked);
                emitter.onNext(builder.build());
            }
        }

        emitter.onComplete();
    }
}
