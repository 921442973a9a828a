package www.com.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider line between the items of a linear list, drawn with the theme's list divider
 * (android:listDivider).
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /** LinearLayoutManager.VERTICAL (lines under items) or HORIZONTAL (lines right of items). */
    public int orientation;
    /** When true, no line follows the last item. */
    public boolean hideLastDivider;
    public Drawable divider;

    public RecycleViewDivider(Context context, int orientation) {
        this(context, orientation, false);
    }

    public RecycleViewDivider(Context context, int orientation, boolean hideLastDivider) {
        this.orientation = orientation;
        this.hideLastDivider = hideLastDivider;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    /** Thickness of the line: the drawable's intrinsic size, at least one pixel. */
    private int thickness() {
        int size = orientation == LinearLayoutManager.VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        return Math.max(size, 1);
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        return divider != null && position != RecyclerView.NO_POSITION
                && !(hideLastDivider && position == parent.getAdapter().getItemCount() - 1);
    }

    /**
     * Leaves room for the line below (or right of) each item that has one.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, thickness());
        } else {
            outRect.set(0, 0, thickness(), 0);
        }
    }

    /**
     * Draws the lines into the room left by getItemOffsets, inside the list's padding.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + thickness());
            } else {
                int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                divider.setBounds(left, parent.getPaddingTop(), left + thickness(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}
