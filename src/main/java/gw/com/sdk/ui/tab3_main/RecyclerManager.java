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
        // Needs at least one item. The Recycler throws for position 0 when the adapter is empty.
        View child = recycler.getViewForPosition(0);
        if(child != null){
            //measure the child
            measureChild(child, widthSpec, heightSpec);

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
