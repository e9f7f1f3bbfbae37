/*
 * Keeps PrivacyDetailActivity.currentIndex and its page-number text in step with the ViewPager;
 * DeleteDoneTask reuses showNumber after removing a photo.
 */
package lib.shared.photo;

import androidx.viewpager.widget.ViewPager;

import com.briveto.photomodule.PrivacyDetailActivity;

/**
 * Keeps the viewer's index on the page shown (the one delete and unhide act on) and shows
 * "n/total" from the start.
 */
public class DetailPageListener extends ViewPager.SimpleOnPageChangeListener {

    public final PrivacyDetailActivity activity;

    public DetailPageListener(PrivacyDetailActivity activity) {
        this.activity = activity;
        // Runs in the constructor, so activity.adapter and pageNumber must already be set when the
        // listener is created.
        showNumber(activity);
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentIndex = position;
        showNumber(activity);
    }

    public static void showNumber(PrivacyDetailActivity activity) {
        // One-based index over the adapter's count: index 0 of 5 shows 1/5.
        activity.pageNumber.setText((activity.currentIndex + 1) + "/" + activity.adapter.getCount());
    }
}
