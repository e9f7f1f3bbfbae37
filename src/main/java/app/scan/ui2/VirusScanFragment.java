/*
 * Drives the animated scan screen while the virus and APK scanners work, then hands the outcome to
 * VirusScanActivity. A Handler routed through ScanMessageHandler starts two pulsing icon groups,
 * which ScanStartListener keeps re-queuing, and ticks a progress counter whose delay depends on
 * which scanner is still running. A rotating icon and four scrolling app icons run alongside. At
 * 80 and 100 percent, the title shows problem counts and the icons change theme. At 100, animators
 * and messages stop and the activity shows a safe or risk result.
 */
package app.scan.ui2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.util.InstalledApps;
import app.common.ScreenUtils;

import com.app.base.ui.mvp.BaseFragment;
import app.core.virus.scan.ApkScanner;
import app.core.virus.scan.VirusScanner;
import app.common.TextHighlighter;

import com.briveto.virusmodule.R;
import com.briveto.virusmodule.VirusScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描页面动画实现相关
 */

public class VirusScanFragment extends BaseFragment<VirusScanPresenter>
        implements ScanFragmentView {
    /**
     * ScanMessageHandler dispatches on exactly these four codes.
     */
    public static final int ROTATION_MSG = 8194;
    public static final int FIRST_ANIMATION_GROUP = 12290;
    public static final int SECOND_ANIMATION_GROUP = 12291;
    public static final int PROGRESS_MSG = 4096;
    public ObjectAnimator rotateAnimator;
    public VirusScanner virusResult;
    public ApkScanner apkResult;
    // 进度
    public AppCompatTextView titleProgress;
    // 扫描中文字
    public AppCompatTextView titleText;
    // 可信应用文字
    public AppCompatTextView trustText;
    public ImageView iconOne;
    public ImageView iconTwo;
    public ImageView iconThree;
    public ImageView iconFour;
    public ImageView iconFive;
    public FrameLayout adContainer;
    public Handler handler;
    /**
     * Milliseconds until the next PROGRESS_MSG. updateProgress rewrites it on each tick from the
     * scanners' state.
     */
    public int progressDelay = 100;
    /**
     * Percent shown on screen. Each tick adds one, and the tick that reaches 100 is the last one
     * scheduled.
     */
    public int progress;
    // 组合动画定义
    public AnimatorSet iconOneScaleSet;
    public AnimatorSet iconTwoScaleSet;
    public AnimatorSet iconOneFadeInSet;
    public AnimatorSet iconTwoFadeOutSet;
    public AnimatorSet iconThreeScaleSet;
    public AnimatorSet iconFourScaleSet;
    public AnimatorSet iconThreeFadeInSet;
    public AnimatorSet iconFourFadeOutSet;
    // 图标滚动动画定义
    public List<ImageView> imageViews = new ArrayList<>();
    public AnimatorSet scrollSet;
    /**
     * Index of the first package shown in the scroll row. IconCycleListener adds 4 on each repeat
     * and nothing resets it.
     */
    public int imageOffset = 0;

    // 供消息回调和动画监听器访问
    public static void tickProgress(VirusScanFragment fragment) {
        fragment.updateProgress();
    }

    public static void startRotationFor(VirusScanFragment fragment) {
        fragment.startRotation();
    }

    public static void startSecondGroupFor(VirusScanFragment fragment) {
        fragment.startSecondGroup();
    }

    public static void startFirstGroupFor(VirusScanFragment fragment) {
        fragment.startFirstGroup();
    }

    public static Handler getHandler(VirusScanFragment fragment) {
        return fragment.handler;
    }

    public static int getImageOffset(VirusScanFragment fragment) {
        return fragment.imageOffset;
    }

    public static Context getContext(VirusScanFragment fragment) {
        return fragment.context;
    }

    public static List getImageViews(VirusScanFragment fragment) {
        return fragment.imageViews;
    }

    public static int setImageOffset(VirusScanFragment fragment, int offset) {
        fragment.imageOffset = offset;
        return offset;
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_virus_animation;
    }

    /**
     * The handler must exist before the messages below are sent and before updateProgress, which
     * queues PROGRESS_MSG on it. The views from bindViews must also be bound, because
     * updateProgress writes to titleProgress.
     */
    @Override public void initData() {
        handler = new Handler(new ScanMessageHandler(this));
        buildFirstGroupAnimators();
        buildSecondGroupAnimators();
        // FIRST at 0 ms and SECOND at 750 ms start the pulse. After that, ScanStartListener on the
        // second group keeps it going.
        handler.sendEmptyMessageDelayed(FIRST_ANIMATION_GROUP, 0);
        handler.sendEmptyMessageDelayed(SECOND_ANIMATION_GROUP, 750);
        buildRotationAnimator();
        updateProgress();
        startIconScroll();
    }

    // 构建扫描图标动画
    public final void buildFirstGroupAnimators() {
        // Icon one grows from zero to full size over 750 ms.
        ObjectAnimator oneScaleX = ObjectAnimator.ofFloat(iconOne, "scaleX", 0f, 1f);
        ObjectAnimator oneScaleY = ObjectAnimator.ofFloat(iconOne, "scaleY", 0f, 1f);
        iconOneScaleSet = new AnimatorSet();
        iconOneScaleSet.setDuration(750);
        iconOneScaleSet.setInterpolator(new AccelerateDecelerateInterpolator());
        iconOneScaleSet.play(oneScaleX).with(oneScaleY);
        // Five keyframes over 1000 ms hold icon two at zero for the first quarter of the fraction,
        // then grow it through 0.3 and 0.6 to 1, so it trails icon one.
        ObjectAnimator twoScaleX = ObjectAnimator.ofFloat(iconTwo, "scaleX", 0f, 0f, 0.3f, 0.6f, 1f);
        ObjectAnimator twoScaleY = ObjectAnimator.ofFloat(iconTwo, "scaleY", 0f, 0f, 0.3f, 0.6f, 1f);
        iconTwoScaleSet = new AnimatorSet();
        iconTwoScaleSet.setDuration(1000);
        iconTwoScaleSet.setInterpolator(new AccelerateDecelerateInterpolator());
        iconTwoScaleSet.play(twoScaleX).with(twoScaleY);
        // Both icons stay transparent for the first third of the 500 ms fraction, then fade
        // through half to full.
        ObjectAnimator oneFadeIn = ObjectAnimator.ofFloat(iconOne, "alpha",
                0f, 0f, 0.5f, 1f);
        ObjectAnimator twoFadeIn = ObjectAnimator.ofFloat(iconTwo, "alpha", 0f,
                0f, 0.5f, 1f);
        iconOneFadeInSet = new AnimatorSet();
        iconOneFadeInSet.setDuration(500);
        iconOneFadeInSet.play(oneFadeIn).with(twoFadeIn);
        // Six keyframes keep icons one and two opaque for four fifths of the 1250 ms fraction,
        // then fade them out in the last fifth.
        ObjectAnimator oneFadeOut = ObjectAnimator.ofFloat(iconOne, "alpha",
                1f, 1f, 1f, 1f, 1f, 0);
        ObjectAnimator twoFadeOut = ObjectAnimator.ofFloat(iconTwo, "alpha", 1f,
                1f, 1f, 1f, 1f, 0);
        iconTwoFadeOutSet = new AnimatorSet();
        iconTwoFadeOutSet.setDuration(1250);
        iconTwoFadeOutSet.play(oneFadeOut).with(twoFadeOut);
    }

    // 启动第一组图标动画
    public final void startFirstGroup() {// 调用动画
        // Each set stays null until buildFirstGroupAnimators runs, and the checks skip any set not
        // yet built.
        if (iconOneScaleSet != null) {
            iconOneScaleSet.start();
        }
        if (iconTwoScaleSet != null) {
            iconTwoScaleSet.start();
        }
        if (iconOneFadeInSet != null) {
            iconOneFadeInSet.start();
        }
        if (iconTwoFadeOutSet != null) {
            iconTwoFadeOutSet.start();
        }
    }

    public final void buildRotationAnimator() {
        // 1440 degrees in 4000 ms is one full turn per second. The linear interpolator keeps the
        // speed even, and it repeats forever.
        rotateAnimator = ObjectAnimator.ofFloat(iconFive, "rotation", 0f, 1440f);
        rotateAnimator.setDuration(4_000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Starting the rotation here means it runs as soon as initData builds it, without any
        // ROTATION_MSG.
        startRotation();
    }

    public final void startRotation() {
        rotateAnimator.start();
    }

    public final void buildSecondGroupAnimators() {
        // Same timing as the first group, applied to icons three and four.
        ObjectAnimator threeScaleX = ObjectAnimator.ofFloat(iconThree, "scaleX", 0f, 1f);
        ObjectAnimator threeScaleY = ObjectAnimator.ofFloat(iconThree, "scaleY", 0f, 1f);
        iconThreeScaleSet = new AnimatorSet();
        iconThreeScaleSet.setDuration(750);
        iconThreeScaleSet.setInterpolator(new AccelerateDecelerateInterpolator());
        iconThreeScaleSet.play(threeScaleX).with(threeScaleY);

        ObjectAnimator fourScaleX = ObjectAnimator.ofFloat(iconFour, "scaleX", 0f, 0f, 0.3f, 0.6f, 1f);
        ObjectAnimator fourScaleY = ObjectAnimator.ofFloat(iconFour, "scaleY", 0f, 0f, 0.3f, 0.6f, 1f);
        iconFourScaleSet = new AnimatorSet();
        iconFourScaleSet.setDuration(1_000);
        iconFourScaleSet.setInterpolator(new AccelerateDecelerateInterpolator());
        iconFourScaleSet.play(fourScaleX).with(fourScaleY);

        ObjectAnimator threeFadeIn = ObjectAnimator.ofFloat(iconThree, "alpha", 0f, 0f, 0.5f, 1f);
        ObjectAnimator fourFadeIn = ObjectAnimator.ofFloat(iconFour, "alpha", 0f, 0f, 0.5f, 1f);
        iconThreeFadeInSet = new AnimatorSet();
        iconThreeFadeInSet.setDuration(500);
        iconThreeFadeInSet.play(threeFadeIn).with(fourFadeIn);

        ObjectAnimator threeFadeOut = ObjectAnimator.ofFloat(iconThree, "alpha", 1f, 1f, 1f, 1f, 1f, 0);
        ObjectAnimator fourFadeOut = ObjectAnimator.ofFloat(iconFour, "alpha", 1f, 1f, 1f, 1f, 1f, 0);
        iconFourFadeOutSet = new AnimatorSet();
        iconFourFadeOutSet.setDuration(1_250);
        iconFourFadeOutSet.play(threeFadeOut).with(fourFadeOut);
        // Each start of this set re-queues both groups. The first group therefore fires at 0, 1500
        // and 3000 ms, and the second at 750, 2250 and 3750 ms, until cancelAnimations removes
        // this listener and the messages.
        iconFourFadeOutSet.addListener(new ScanStartListener(this));
    }

    // 启动第二组图标动画
    public final void startSecondGroup() {
        if (iconThreeScaleSet != null) {
            iconThreeScaleSet.start();
        }
        if (iconFourScaleSet != null) {
            iconFourScaleSet.start();
        }
        if (iconThreeFadeInSet != null) {
            iconThreeFadeInSet.start();
        }
        if (iconFourFadeOutSet != null) {
            iconFourFadeOutSet.start();
        }
    }

    // 进度条模拟
    public final void updateProgress() {
        // Every call, whether from initData or a PROGRESS_MSG, advances one percent before any
        // other check.
        progress += 1;
        // While the virus scan is unfinished, ticks 71 to 80 each add 50 ms. From the initial 100
        // ms, the delay is 150 at 71 and 600 at 80. Past 80, the scanner is stopped and the delay
        // drops to 75 ms.
        if (virusResult != null && virusResult.isFinished() == false) {
            if (progress > 80) {
                virusResult.stop();
                progressDelay = 75;
            } else if (progress > 70) {
                progressDelay += 50;
            }
        } else if (apkResult != null && apkResult.isFinished() == false) {
            if (progress > 100) {
                apkResult.stop();
            }
            progressDelay = 100;
        } else {
            progressDelay = 75;
        }
        // A tick past 100 can only change pacing and stop a scanner. It never redraws the screen.
        if (progress > 100) {
            return;
        }
        // At 80 the title counts viruses plus trojans only, and icons change theme only when that
        // sum is at least one. That call also reads apkResult, which therefore must be set.
        if (progress == 80) {
            int totalVirusCount = 0;
            if (virusResult != null) {
                totalVirusCount = virusResult.getVirusCount() + virusResult.getTrojanCount();
            }
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(getString(R.string.one_problem, totalVirusCount));
            trustText.setVisibility(View.VISIBLE);

            if (totalVirusCount >= 1) {
                updateIconImages();
            }
        }
        // At 100 the title adds APK files to the count, and the icons always update, so both
        // scanners must be set by now.
        if (progress == 100) {
            int apkCount = 0;
            if (apkResult != null) {
                apkCount = apkResult.getApkCount();
            }
            int totalVirusCount = 0;
            if (virusResult != null) {
                totalVirusCount = virusResult.getVirusCount() + virusResult.getTrojanCount();
            }
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(getString(R.string.one_problem, apkCount + totalVirusCount));
            trustText.setVisibility(View.VISIBLE);
            updateIconImages();
        }
        // Shows text such as "42%" with the "%" styled by TextHighlighter.
        String text = String.valueOf(progress) + "%";
        titleProgress.setText(TextHighlighter.highlightText(text, "%",
                getResources().getDimensionPixelSize(R.dimen.scan_prc_size),
                ContextCompat.getColor(getActivity(), R.color.scan_title_tv),
                34));
        // Only ticks below 100 queue another, which ends the loop at 100.
        if (progress < 100) {
            handler.sendEmptyMessageDelayed(PROGRESS_MSG, progressDelay);
        }
        // Both scanners are read here without null checks. A zero sum of viruses, APKs and trojans
        // picks the safe result. Neither result shows unless the context is a VirusScanActivity.
        if (progress >= 100) {
            stopAllAnimations();
            int virusCount = virusResult.getVirusCount();
            int apkCount = apkResult.getApkCount();
            int trojanCount = virusResult.getTrojanCount();
            if (context instanceof VirusScanActivity) {
                if (virusCount + apkCount + trojanCount == 0) {
                    //扫描完成安全
                    ((VirusScanActivity) context).showSafeResult();
                } else {
                    //扫描完成有风险
                    ((VirusScanActivity) context).showRiskResult();
                }
            }
        }
    }

    /**
     * Picks one of three icon themes. Danger applies when any virus or trojan is found, default
     * when only APK files are found, and safe when all three counts are zero. With both a virus
     * and an APK, danger wins because the APK test is an else branch.
     */
    public final void updateIconImages() {
        // App图标颜色
        int virusCount = virusResult.getVirusCount();
        int apkCount = apkResult.getApkCount();
        int trojanCount = virusResult.getTrojanCount();
        if (virusCount > 0 || trojanCount > 0) {// 有危险
            iconOne.setImageResource(R.mipmap.img_scan_danger_bg);
            iconTwo.setImageResource(R.mipmap.img_scan_danger_stroke);
            iconThree.setImageResource(R.mipmap.img_scan_danger_bg);
            iconFour.setImageResource(R.mipmap.img_scan_danger_stroke);
            iconFive.setImageResource(R.mipmap.img_scan_danger_scaning);
        } else if (apkCount > 0) {// 有陌生应用
            iconOne.setImageResource(R.mipmap.img_scan_default_bg);
            iconTwo.setImageResource(R.mipmap.img_scan_default_stroke);
            iconThree.setImageResource(R.mipmap.img_scan_default_bg);
            iconFour.setImageResource(R.mipmap.img_scan_default_stroke);
            iconFive.setImageResource(R.mipmap.img_scan_default_scaning);
        }
        if (virusCount == 0 && apkCount == 0 && trojanCount == 0) {// 安全
            iconOne.setImageResource(R.mipmap.img_scan_safe_bg);
            iconTwo.setImageResource(R.mipmap.img_scan_safe_stroke);
            iconThree.setImageResource(R.mipmap.img_scan_safe_bg);
            iconFour.setImageResource(R.mipmap.img_scan_safe_stroke);
            iconFive.setImageResource(R.mipmap.img_scan_safe_scaning);
        }
    }

    /**
     * Removes the queued work when the view goes, so messages stop driving this fragment.
     * scrollSet is cancelled only here, because cancelAnimations leaves it running.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        cancelAnimations();
        if (scrollSet != null) {
            scrollSet.cancel();
        }
    }

    /**
     * Stops both scanners, cancels every group set and the rotation, then clears all four message
     * codes. The handler must already exist, so initData must have run first.
     */
    public final void cancelAnimations() {
        if (virusResult != null) {
            virusResult.stop();
        }
        if (apkResult != null) {
            apkResult.stop();
        }
        if (iconThreeScaleSet != null) {
            iconThreeScaleSet.cancel();
        }
        if (iconFourScaleSet != null) {
            iconFourScaleSet.cancel();
        }
        if (iconThreeFadeInSet != null) {
            iconThreeFadeInSet.cancel();
        }
        if (iconFourFadeOutSet != null) {
            // Removing ScanStartListener before cancelling means a later start of this set no
            // longer re-queues the group messages.
            iconFourFadeOutSet.removeAllListeners();
            iconFourFadeOutSet.cancel();
        }
        if (iconOneScaleSet != null) {
            iconOneScaleSet.cancel();
        }
        if (iconTwoScaleSet != null) {
            iconTwoScaleSet.cancel();
        }
        if (iconOneFadeInSet != null) {
            iconOneFadeInSet.cancel();
        }
        if (iconTwoFadeOutSet != null) {
            iconTwoFadeOutSet.cancel();
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        // Clearing these codes stops both the progress loop and the group pulses from firing
        // again.
        handler.removeMessages(ROTATION_MSG);
        handler.removeMessages(PROGRESS_MSG);
        handler.removeMessages(FIRST_ANIMATION_GROUP);
        handler.removeMessages(SECOND_ANIMATION_GROUP);
    }

    /**
     * This is the completion path. It does the same as cancelAnimations, so the icon scroll keeps
     * running until onDestroyView.
     */
    public final void stopAllAnimations() {
        cancelAnimations();
    }

    public final void startIconScroll() {
        List packages = InstalledApps.INSTANCE.getInstalledPackages(context.getPackageManager());
        // With no packages, no icons or animators are set up and IconCycleListener is never
        // attached, so packages.size() is never zero in the modulo below.
        if (packages.isEmpty()) return;
        List<Animator> animators = new ArrayList<>();
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // This expects imageOffset to be 0, since imageViews holds only four views and a higher
        // start index would go past them.
        for (int index = imageOffset; index < imageOffset + 4; index++) {
            imageViews.get(index).setImageDrawable(InstalledApps.INSTANCE.getAppIcon(context, ((PackageInfo) packages.get(index % packages.size())).packageName));
            // Each view slides in from the right screen edge, holds at 0, then slides off to the
            // left, in three equal fraction segments of the 2000 ms duration.
            ObjectAnimator scroll = ObjectAnimator.ofFloat(imageViews.get(index), "translationX", screenWidth, 0, 0, -screenWidth);
            scroll.setDuration(2000);
            // Delays of 0, 50, 100 and 150 ms stagger the four views across the row.
            scroll.setStartDelay(index * 50);
            scroll.setRepeatCount(ValueAnimator.INFINITE);
            // Only the view at index 3 carries IconCycleListener, so the icons are swapped once
            // per repeat of that view, not four times.
            if (index == 3) {// 图标轮播
                scroll.addListener(new IconCycleListener(this, packages));
            }
            animators.add(scroll);
        }
        scrollSet = new AnimatorSet();
        scrollSet.playTogether(animators);
        scrollSet.start();
    }

    @Override public VirusScanPresenter createPresenter() {
        return new VirusScanPresenter();
    }

    /**
     * Supplies the scanners whose state sets the progress pacing and the final counts.
     * updateProgress and updateIconImages dereference both, so both must be set before progress
     * reaches 80 with a threat found, or 100.
     */
    public void setScanResults(VirusScanner virusScanner, ApkScanner apkScanner) {
        this.virusResult = virusScanner;
        this.apkResult = apkScanner;
    }

    @Override public void bindViews(View view) {
        super.bindViews(view);
        titleProgress = view.findViewById(R.id.scan_title_prg);
        titleText = view.findViewById(R.id.scan_title_tv);
        trustText = view.findViewById(R.id.scan_trust_tv);
        iconOne = view.findViewById(R.id.scan_one_img);
        iconTwo = view.findViewById(R.id.scan_two_img);
        iconThree = view.findViewById(R.id.scan_three_img);
        iconFour = view.findViewById(R.id.scan_four_img);
        iconFive = view.findViewById(R.id.scan_five_img);
        adContainer = view.findViewById(R.id.containerAD);
        // The order img1 to img4 matches the index % 4 used when cycling icons. Each call binds
        // the four views of the new layout.
        imageViews.clear();
        imageViews.add(view.findViewById(R.id.img1));
        imageViews.add(view.findViewById(R.id.img2));
        imageViews.add(view.findViewById(R.id.img3));
        imageViews.add(view.findViewById(R.id.img4));
    }
}
