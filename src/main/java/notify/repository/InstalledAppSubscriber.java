/*
 * Supplies the stream returned by NotifyRepositoryImpl.getInstalledApps. On each subscription, it
 * reads the installed package names through PackageUtils and the stored block list through the
 * repository. It then emits one entry per package with its display name and blocked flag, and
 * completes once after the loop.
 */
package notify.repository;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import notify.model.AppInfo;
import notify.util.PackageUtils;

import java.util.List;

public class InstalledAppSubscriber implements FlowableOnSubscribe<AppInfo> {

    public final NotifyRepositoryImpl repository;

    public InstalledAppSubscriber(NotifyRepositoryImpl repository) {
        this.repository = repository;
    }
    @Override
    public void subscribe(FlowableEmitter<AppInfo> emitter) throws Exception {
        // Emits an AppInfo for every package except this app's own,
        // flagged when the package is on the blocked list
        List<String> packageNames = PackageUtils.getInstalledPackages(repository.context);
        // getAppList parses preferences afresh here, once per subscription, so a block-list change
        // made during emission shows up only on the next subscribe.
        List<String> blockedApps = repository.getAppList().getPackages();
        for (String packageName: packageNames) {
            if(!packageName.equals(repository.context.getPackageName())) {
                // Blocked status is an exact string match against the stored package names.
                boolean blocked = blockedApps.contains(packageName);
                AppInfo.Builder builder = new AppInfo.Builder();
                builder.setPackageName(packageName);
                builder.setAppName(PackageUtils.getAppName(repository.context, packageName));
                builder.setBlocked(blocked);
                emitter.onNext(builder.build());
            }
        }
        emitter.onComplete();
    }
}
