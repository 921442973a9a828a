/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x
 * (com.chad.library.adapter.base.listener.SimpleClickListener): a RecyclerView touch listener
 * that turns a tap on a row into onItemClick. Only what the project uses is here.
 */
package com.chad.library.adapter.base.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.ui.listener4.adapter.listener.PressedReset;

/**
 * Detects taps on the rows of the RecyclerView it is added to.
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    /** Milliseconds a tapped row stays shown as pressed. */
    public static final int PRESSED_MILLIS = 100;

    private GestureDetector detector;

    /**
     * Called when a row is tapped, with the list's adapter, the row view and its position.
     */
    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    /**
     * Feeds the touch to the tap detector of this list; never takes the touch away from it.
     */
    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (detector == null) {
            detector = new GestureDetector(rv.getContext(), new GestureListener(rv));
        }
        detector.onTouchEvent(e);
        return false;
    }

    /**
     * Feeds the touch to the tap detector.
     */
    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (detector != null) {
            detector.onTouchEvent(e);
        }
    }

    /**
     * Drops the detector when the list asks not to be intercepted, so a new gesture starts fresh.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (disallowIntercept) {
            detector = null;
        }
    }

    /**
     * Finds the row under a tap, shows it pressed for a moment and reports it.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private final RecyclerView recyclerView;

        /**
         * Listens for taps on the given list.
         */
        public GestureListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /**
         * Accepts the gesture start so that the tap can follow.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        /**
         * Reports the tapped row, if any.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
                return false;
            }
            int position = recyclerView.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                return false;
            }
            child.setPressed(true);
            child.postDelayed(new PressedReset(this, child), PRESSED_MILLIS);
            onItemClick((BaseQuickAdapter) recyclerView.getAdapter(), child, position);
            return true;
        }
    }
}
