/*
 * Starts dragging a channel item when the finger moves more than 100 ms after touching down, and
 * only while the adapter is in edit mode. The touch time lives on the adapter: it is set on down
 * and cleared to 0 on up or cancel.
 */
package app.home.more.listeners.channel;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;

import gw.com.sdk.ui.tab1_main.dragModel.ChannelAdapterTest;

/**
 * 拖拽滑动
 */
public class ChannelDragTouchListener implements View.OnTouchListener {
    public final ChannelAdapterTest test;
    public final ChannelAdapterTest.MyViewHolder holder;

    public ChannelDragTouchListener(ChannelAdapterTest test, ChannelAdapterTest.MyViewHolder holder) {
        this.test = test;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (test.editMode) {
            int action = MotionEventCompat.getActionMasked(event);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    ChannelAdapterTest.setTouchTime(test, System.currentTimeMillis());
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: a down at t=1000 and a move at t=1150 give 150 > 100, so the drag
                    // starts; a move at t=1050 does nothing.
                    long time = System.currentTimeMillis() - ChannelAdapterTest.getTouchTime(test);
                    if (time > 100) {
                        ChannelAdapterTest.getTouchHelper(test).startDrag(holder);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    ChannelAdapterTest.setTouchTime(test, 0L);
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the view's click handling still receives
        // it.
        return false;
    }
}
