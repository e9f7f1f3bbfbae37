/*
 * Listens to the repeating scroll animator of the fourth icon view. On each repeat it advances the
 * fragment's icon offset by four and reloads all four scrolling image views with the next
 * installed-app icons. Start, end and cancel do nothing.
 */
package app.scan.ui2;

import android.animation.Animator;
import android.content.pm.PackageInfo;
import android.widget.ImageView;

import app.util.InstalledApps;

import java.util.List;

public class IconCycleListener implements Animator.AnimatorListener {
    public final List packages;
    public final VirusScanFragment fragment;

    public IconCycleListener(VirusScanFragment fragment, List packages) {
        this.fragment = fragment;
        this.packages = packages;
    }

    @Override public void onAnimationStart(Animator animation) {

    }

    @Override public void onAnimationEnd(Animator animation) {

    }

    @Override public void onAnimationCancel(Animator animation) {

    }

    @Override public void onAnimationRepeat(Animator animation) {// 图标轮播
        // The offset grows by 4 per repeat. With 10 packages, the first repeat shows packages 4 to
        // 7 and the next shows 8, 9, 0 and 1.
        VirusScanFragment.setImageOffset(fragment, VirusScanFragment.getImageOffset(fragment) + 4);
        for (int index = VirusScanFragment.getImageOffset(fragment);
             index < VirusScanFragment.getImageOffset(fragment) + 4; index++) {
            // index % 4 picks one of the four views, and index % packages.size() wraps around the
            // package list. The list is never empty here, because startIconScroll returns before
            // attaching this listener when no packages exist.
            ImageView vIcon = (ImageView) VirusScanFragment.getImageViews(fragment).get(index % 4);
            vIcon.setImageDrawable(InstalledApps.INSTANCE.getAppIcon(VirusScanFragment.getContext(fragment), ((PackageInfo) packages.get(index % packages.size())).packageName));
        }
    }
}
