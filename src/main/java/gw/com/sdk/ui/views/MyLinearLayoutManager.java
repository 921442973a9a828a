package gw.com.sdk.ui.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import www.com.library.app.Logger;

/**
 * Vertical LinearLayoutManager for the quote lists, which the terminal updates many times a second:
 * a layout pass that meets an adapter already changed again ("Inconsistency detected") is logged
 * and skipped instead of crashing, and the next change lays the list out again.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.e("MyLinearLayoutManager", "onLayoutChildren " + e.getMessage());
        }
    }
}
