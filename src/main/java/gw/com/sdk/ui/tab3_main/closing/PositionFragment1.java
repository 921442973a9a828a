/*
 * Lists open positions inside a SubFragment. initViewData sets the trade type, attaches a
 * PositionAdapter and posts PositionFragmentRefreshRunnable, which reaches the list, the empty
 * text, the animation and statusType through the static accessors. statusType comes from the
 * "statusView" argument that newInstance stores.
 */
package gw.com.sdk.ui.tab3_main.closing;

import android.os.Bundle;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.anim.ImageAnim;
import gw.com.sdk.ui.tab3_main.PositionAdapter;
import gw.com.sdk.ui.tab3_main.SubFragment;

import app.closing.listeners.PositionFragmentRefreshRunnable;

import www.com.library.view.EfficientRecyclerView;

public class PositionFragment1 extends SubFragment {
    /**
     * Stays 0 when the fragment is created without arguments.
     */
    public int statusType = 0;

    // Accessors used by the refresh runnable
    public static EfficientRecyclerView getRecyclerView(PositionFragment1 fragment) {
        return fragment.recyclerView;
    }

    public static TextView getEmptyTextView(PositionFragment1 fragment) {
        return fragment.emptyTitle;
    }

    public static ImageAnim getLoadingAnim(PositionFragment1 fragment) {
        return fragment.loadingAnim;
    }

    /**
     * This and getEmptyAnim return the same field as getLoadingAnim and create nothing.
     */
    public static ImageAnim getRefreshAnim(PositionFragment1 fragment) {
        return fragment.loadingAnim;
    }

    public static ImageAnim getEmptyAnim(PositionFragment1 fragment) {
        return fragment.loadingAnim;
    }

    public static int getStatusType(PositionFragment1 fragment) {
        return fragment.statusType;
    }

    @Override
    public void setEmptyTitle() {
        // The base class calls this to supply the no-positions text.
        emptyTitle.setText(AppMain.getAppString(R.string.order_position_no_date));
    }

    @Override
    public void initViewData() {
        tradeType = "positionType";
        adapter = new PositionAdapter(getActivity(), recyclerView);
        recyclerView.setAdapter(adapter);
        // The 1 ms delay runs the refresh on a later pass of the view's message queue, after
        // initViewData has returned with the adapter attached.
        recyclerView.postDelayed(new PositionFragmentRefreshRunnable(this), 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without newInstance has no arguments and keeps the default.
        if (getArguments() != null) {
            statusType = getArguments().getInt("statusView");
        }
    }

    /**
     * The value goes into the arguments bundle, which Android restores when it recreates the
     * fragment, so statusType survives recreation.
     */
    public static PositionFragment1 newInstance(int statusView) {
        PositionFragment1 fragment = new PositionFragment1();
        Bundle args = new Bundle();
        args.putInt("statusView", statusView);
        fragment.setArguments(args);
        return fragment;
    }
}
