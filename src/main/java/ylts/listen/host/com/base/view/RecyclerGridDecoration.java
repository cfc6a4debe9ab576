/*
 * Spaces grid items by the divider's intrinsic size and paints the divider into those gaps.
 * RecyclerView asks getItemOffsets for each child's insets during layout and calls onDraw before
 * drawing the children, so the strips painted there sit under the items. Horizontal insets are
 * split across each row so that every column ends up the same width, with no gap at the outer left
 * and right.
 */
package ylts.listen.host.com.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格间隔：列与列之间隔 drawable 的 intrinsicWidth，行与行之间隔 intrinsicHeight，间隔里画 drawable；
 * 最外一圈不留间隔，每列宽度相同
 */
public class RecyclerGridDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public RecyclerGridDecoration(Context context, Drawable divider) {
        this.divider = divider;
    }

    /**
     * A missing or non-grid layout manager counts as one column, which makes both left and right
     * insets zero in getItemOffsets.
     */
    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view with no adapter position, for example one being removed, keeps zero offsets.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = getSpanCount(parent);
        int column = position % spanCount;
        int width = divider.getIntrinsicWidth();
        int height = divider.getIntrinsicHeight();
        // Each item gives up width*(spanCount-1)/spanCount in total. With 3 columns and width 30,
        // the columns get left/right of 0/20, 10/10 and 20/0, so neighbouring insets add up to 30
        // and every item loses 20.
        int left = column * width / spanCount;
        int right = width - (column + 1) * width / spanCount;
        // The first spanCount positions form the top row and get no top gap.
        int top = position >= spanCount ? height : 0;
        outRect.set(left, top, right, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int width = divider.getIntrinsicWidth();
        int height = divider.getIntrinsicHeight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // A drawable with no intrinsic size reports -1, so a strip is painted only when its
            // thickness is positive.
            if (height > 0) {
                // The strip above the child is extended by width to the right, so it also covers
                // the crossing with the vertical gap.
                divider.setBounds(child.getLeft(), child.getTop() - height, child.getRight() + width, child.getTop());
                divider.draw(c);
            }
            if (width > 0) {
                divider.setBounds(child.getRight(), child.getTop(), child.getRight() + width, child.getBottom());
                divider.draw(c);
            }
        }
    }
}
