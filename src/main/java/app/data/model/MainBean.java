/*
 * Describes a fixed list of feature cards, each with a type, a title string resource, a details
 * text, a highlight flag and an AnimatorSet. The static items list holds the only predefined
 * instances, reachable directly or through Companion.getItems, so a setter called on one of them
 * changes what every reader of that list sees. The mask-taking constructor fills in defaults
 * before delegating to the full constructor, which rejects a null text or animator.
 */
package app.data.model;

import android.animation.AnimatorSet;

import applock.apps.privacy.secruity.cleaner.free.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MainBean {
    public static final Companion Companion = new Companion(null);
    /**
     * Each entry passes mask 28, which is 4 | 8 | 16, so all three defaults apply: empty details
     * text, no highlight, and a fresh AnimatorSet per entry rather than a shared one.
     */
    public static final List<MainBean> items = CollectionsKt.listOf(new MainBean[]{new MainBean(0, R.string.program_lock, null, false, null, 28, null), new MainBean(1, R.string.anti_uninstall, null, false, null, 28, null), new MainBean(2, R.string.browser_protector, null, false, null, 28, null), new MainBean(3, R.string.intruder_selfie, null, false, null, 28, null)});
    public AnimatorSet animatorSet;
    public String detailsString;
    public boolean isHighLight;
    public final int titleRes;
    public final int type;

    public static final List<MainBean> getItems() {
        return items;
    }

    public final AnimatorSet getAnimatorSet() {
        return this.animatorSet;
    }

    public final String getDetailsString() {
        return this.detailsString;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }

    public final int getType() {
        return this.type;
    }

    public final boolean isHighlight() {
        return this.isHighLight;
    }

    public MainBean(int type, int titleRes, String detailsString, boolean highlight, AnimatorSet animatorSet, int defaults, DefaultConstructorMarker marker) {
        // Bit 4 replaces detailsString with an empty string, bit 8 forces highlight off and bit 16
        // creates a new AnimatorSet. A null passed for a masked argument therefore never reaches
        // the null checks in the full constructor; the marker argument is not used.
        this(type, titleRes, (defaults & 4) != 0 ? "" : detailsString, (defaults & 8) != 0 ? false : highlight, (defaults & 16) != 0 ? new AnimatorSet() : animatorSet);
    }

    public final void setDetailsString(String detailsString) {
        Intrinsics.checkParameterIsNotNull(detailsString, "<set-?>");
        this.detailsString = detailsString;
    }

    public final void setHighlight(boolean highlight) {
        this.isHighLight = highlight;
    }

    public MainBean(int type, int titleRes, String detailsString, boolean highlight, AnimatorSet animatorSet) {
        Intrinsics.checkParameterIsNotNull(detailsString, "detailsString");
        Intrinsics.checkParameterIsNotNull(animatorSet, "animatorSet");
        this.type = type;
        this.titleRes = titleRes;
        this.detailsString = detailsString;
        this.isHighLight = highlight;
        this.animatorSet = animatorSet;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MainBean) {
                MainBean mainBean = (MainBean) obj;
                // All five fields take part in equality and in hashCode, so changing the details
                // text or the highlight alters both. An instance must not be mutated while it sits
                // in a hash-based collection.
                return this.type == mainBean.type && this.titleRes == mainBean.titleRes && Intrinsics.areEqual(this.detailsString, mainBean.detailsString) && this.isHighLight == mainBean.isHighLight && Intrinsics.areEqual(this.animatorSet, mainBean.animatorSet);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = (this.type * 31) + this.titleRes;
        result = (result * 31) + (this.detailsString != null ? this.detailsString.hashCode() : 0);
        result = (result * 31) + (this.isHighLight ? 1 : 0);
        return (result * 31) + (this.animatorSet != null ? this.animatorSet.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "MainBean(type=" + this.type + ", titleRes=" + this.titleRes + ", detailsString=" + this.detailsString + ", isHighLight=" + this.isHighLight + ", animatorSet=" + this.animatorSet + ")";
    }

    public static final class Companion {
        public Companion() {
        }

        public final List<MainBean> getItems() {
            return MainBean.getItems();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
