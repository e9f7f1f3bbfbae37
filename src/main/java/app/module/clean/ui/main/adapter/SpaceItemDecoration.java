/*
 * Gives every row the same fixed left, top, right and bottom offsets, with no special case for the
 * first or last row. Neighbouring rows are therefore separated by bottom plus top: top 8 and
 * bottom 8 leave 16 pixels between rows.
 */
package app.module.clean.ui.main.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The same space, in pixels, around every row.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public SpaceItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
    }
}
