/*
 * Checks the slide animator inside a real RecyclerView under Robolectric. An anonymous subclass
 * records the row's translationX in each add and remove callback. The adapter's backing list is
 * edited in place and announced with notify calls. The paused main looper is advanced by fixed
 * amounts so each animation runs to its end. The order matters: a first layout so the width is
 * known, then an insert, then a remove, each followed by enough idle time.
 */
package app.list.animator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The slide animator on a RecyclerView: added rows slide in from the left, removed rows slide out. */
@RunWith(RobolectricTestRunner.class)
public class SlideItemAnimatorTest {

    /**
     * Backing data read by the adapter on every bind and count. The test edits it directly, so
     * each edit must be followed by the matching notify call, or the RecyclerView's idea of the
     * rows goes stale.
     */
    private final List<String> rows = new ArrayList<>(Arrays.asList("a", "b", "c"));

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            TextView text = new TextView(parent.getContext());
            // Fixed 60-pixel rows give each item a real height, so the linear layout places every
            // row as a child view.
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
            return new RecyclerView.ViewHolder(text) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(rows.get(position));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    };

    /**
     * Robolectric's paused main looper runs posted frames and delayed tasks only when advanced.
     * Moving its clock by the given time lets animations of that length finish.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void addedRowSlidesInFromTheLeftAndRemovedRowSlidesOut() {
        final List<String> steps = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Each callback records the row's translationX at that moment. The step list therefore
        // shows where an added row started and ended, and that a removed row was reset.
        SlideItemAnimator animator = new SlideItemAnimator() {
            @Override
            public void onAddStarting(RecyclerView.ViewHolder holder) {
                steps.add("add from " + holder.itemView.getTranslationX());
            }

            @Override
            public void onAddFinished(RecyclerView.ViewHolder holder) {
                steps.add("added at " + holder.itemView.getTranslationX());
            }

            @Override
            public void onRemoveStarting(RecyclerView.ViewHolder holder) {
                steps.add("remove " + ((TextView) holder.itemView).getText());
            }

            @Override
            public void onRemoveFinished(RecyclerView.ViewHolder holder) {
                steps.add("removed, reset to " + holder.itemView.getTranslationX());
            }
        };
        list.setItemAnimator(animator);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Lets the first layout pass run so the root view has a width before it is read.
        idleFor(100);
        // The root width is how far off-screen to the left an added row must start; a width of
        // 480, for example, gives the expected step "add from -480.0".
        int width = list.getRootView().getWidth();

        rows.add(0, "new");
        adapter.notifyItemInserted(0);
        idleFor(1000);
        // After the insert the list is new, a, b, c, so index 1 is "a", which is why the remove
        // step names "a".
        rows.remove(1);
        adapter.notifyItemRemoved(1);
        idleFor(1000);
        // Cast to float so the expected text prints the way a float translationX does, with a
        // trailing ".0".
        assertEquals(Arrays.asList("add from " + (float) -width, "added at 0.0", "remove a", "removed, reset to 0.0"), steps);
        assertFalse(animator.isRunning());
        // Three rows remain after one insert and one remove, so the removed row's view must be
        // detached once its animation ends.
        assertEquals(3, list.getChildCount());
    }
}
