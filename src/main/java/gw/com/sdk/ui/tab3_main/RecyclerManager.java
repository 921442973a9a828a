package gw.com.sdk.ui.tab3_main;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Sizes the RecyclerView to exactly one row: full given width, first child's height.
 */
public class RecyclerManager extends LinearLayoutManager
{
    public RecyclerManager(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // An empty adapter has no row 0 to measure, so the default measure is used.
        if (getItemCount() == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        View child = recycler.getViewForPosition(0);
        if(child != null){
            //measure the child
            measureChild(child, 0, 0);

            //calculate the total height of the RecyclerView based on the calculated height of the view
            int measureWidth = View.MeasureSpec.getSize(widthSpec);
            // Only the first row counts. A 48px row gives a 48px-tall list whatever the item
            // count.
            int measureHeight = child.getMeasuredHeight();

            //set the RecyclerView dimension
            setMeasuredDimension(measureWidth, measureHeight);
        }
    }
}
