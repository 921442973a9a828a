/*
 * Lays out and paints a divider between list rows or columns. getItemOffsets reserves the
 * divider's intrinsic height below (vertical) or width to the right (horizontal) of each child
 * that isLast rejects, and onDraw paints the divider into that reserved strip. A null divider
 * means no offsets and no drawing.
 */
package gw.com.sdk.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider between the rows of a list, like DividerItemDecoration, but none after the last row, so
 * a list that ends above a footer or the screen edge shows no trailing line.
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Any value other than LinearLayoutManager.VERTICAL is treated as horizontal.
     */
    public final int orientation;
    public Drawable divider;
    /**
     * Scratch rect reused for every child on each draw pass, so drawing allocates nothing.
     */
    public final Rect bounds = new Rect();

    /**
     * orientation is LinearLayoutManager.VERTICAL (rows) or HORIZONTAL (columns); the divider
     * starts as the theme's list divider.
     */
    public MyDividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // If the theme defines no listDivider, the divider is null and the decoration stays
        // inactive until setDrawable.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    public void setDrawable(Drawable drawable) {
        divider = drawable;
    }

    private boolean isLast(View child, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(child);
        // Also true with no adapter or with NO_POSITION (for example a child being removed), so
        // such children get neither space nor a divider. With 5 items, position 4 >= 4 counts as
        // last.
        return adapter == null || position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null || isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null || parent.getLayoutManager() == null) {
            return;
        }
        canvas.save();
        int childCount = parent.getChildCount();
        if (orientation == LinearLayoutManager.VERTICAL) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                if (isLast(child, parent)) {
                    continue;
                }
                parent.getDecoratedBoundsWithMargins(child, bounds);
                // The decorated bounds include the reserved offset, so the divider ends at their
                // bottom edge. With bottom 200 and height 2 it fills 198 to 200. Adding the
                // translation keeps it with the row while the row animates.
                int bottom = bounds.bottom + Math.round(child.getTranslationY());
                divider.setBounds(left, bottom - divider.getIntrinsicHeight(), right, bottom);
                divider.draw(canvas);
            }
        } else {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                if (isLast(child, parent)) {
                    continue;
                }
                parent.getDecoratedBoundsWithMargins(child, bounds);
                // Same as the vertical case, but along x: the divider ends at the decorated right
                // edge plus the child's translationX.
                int right = bounds.right + Math.round(child.getTranslationX());
                divider.setBounds(right - divider.getIntrinsicWidth(), top, right, bottom);
                divider.draw(canvas);
            }
        }
        canvas.restore();
    }
}
