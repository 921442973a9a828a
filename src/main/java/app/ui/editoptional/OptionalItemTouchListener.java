/*
 * Touch listener that, while the network is available, reports its ItemHolder to the adapter's
 * callback through onHolderBound when a touch starts with ACTION_DOWN.
 */
package app.ui.editoptional;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;

import gw.com.sdk.ui.tab2_main.editquote.OptionalListAdapter;

import www.com.library.util.NetworkMonitor;

public class OptionalItemTouchListener implements View.OnTouchListener {
    public final OptionalListAdapter adapter;
    public final OptionalListAdapter.ItemHolder listener;

    public OptionalItemTouchListener(OptionalListAdapter a, OptionalListAdapter.ItemHolder l) {
        adapter = a; listener = l;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!NetworkMonitor.hasNetWork()) return false;
        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
            OptionalListAdapter.getCallback(adapter).onHolderBound(listener);
        }
        // Returning false leaves the touch unconsumed, so the view still handles it itself,
        // including when there is no network.
        return false;
    }
}
