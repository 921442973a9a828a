package www.com.library.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing between the items of a list or grid: space pixels between neighbouring columns
 * and rows, none at the outer edges.
 */
public class RecyclerViewDecoration extends RecyclerView.ItemDecoration {

    /** Gap between two items, in pixels. */
    public int space;

    public RecyclerViewDecoration(int space) {
        this.space = space;
    }

    /**
     * In a grid each column gives up an equal share of the gaps, so all cells keep one width;
     * items after the first row (or first item of a list) get the gap before them.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) manager).getSpanCount();
            int column = position % spanCount;
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
            outRect.top = position >= spanCount ? space : 0;
        } else if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL) {
            outRect.left = position > 0 ? space : 0;
        } else {
            outRect.top = position > 0 ? space : 0;
        }
    }
}
