/*
 * Shows a summary list of positions inside a SubFragment, using PositionSumAdapter. initViewData
 * attaches that adapter and posts PositionProductRefreshRunnable, which reaches the list, the
 * empty text, the animation and statusType through the static accessors. statusType is read from
 * the "statusView" argument set by newInstance.
 */
package gw.com.sdk.ui.tab3_main.closing;

import android.os.Bundle;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.anim.ImageAnim;
import gw.com.sdk.ui.tab3_main.SubFragment;

import app.closing.listeners.PositionProductRefreshRunnable;

import www.com.library.view.EfficientRecyclerView;

public class PositionProductFragment extends SubFragment {
    /**
     * Stays 0 when the fragment has no arguments.
     */
    public int statusType = 0;

    // Accessors used by the refresh runnable
    public static EfficientRecyclerView getRecyclerView(PositionProductFragment fragment) {
        return fragment.recyclerView;
    }

    public static TextView getEmptyTextView(PositionProductFragment fragment) {
        return fragment.emptyTitle;
    }

    public static ImageAnim getLoadingAnim(PositionProductFragment fragment) {
        return fragment.loadingAnim;
    }

    /**
     * This and getEmptyAnim return the same field as getLoadingAnim and create nothing.
     */
    public static ImageAnim getRefreshAnim(PositionProductFragment fragment) {
        return fragment.loadingAnim;
    }

    public static ImageAnim getEmptyAnim(PositionProductFragment fragment) {
        return fragment.loadingAnim;
    }

    public static int getStatusType(PositionProductFragment fragment) {
        return fragment.statusType;
    }

    @Override
    public void setEmptyTitle() {
        // The same no-positions text as the plain position list.
        emptyTitle.setText(AppMain.getAppString(R.string.order_position_no_date));
    }

    /**
     * The empty body means data-change callbacks from the base class do nothing in this fragment.
     */
    @Override
    public void onDataChanged() {
    }

    @Override
    public void initViewData() {
        tradeType = "positionType";
        adapter = new PositionSumAdapter(getActivity(), recyclerView);
        recyclerView.setAdapter(adapter);
        // The 1 ms postDelayed makes the refresh run on a later pass of the view's message queue,
        // after the adapter is attached.
        recyclerView.postDelayed(new PositionProductRefreshRunnable(this), 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the default value of 0 is kept.
        if (getArguments() != null) {
            statusType = getArguments().getInt("statusView");
        }
    }

    /**
     * Storing the value in the arguments bundle lets it survive when Android recreates the
     * fragment.
     */
    public static PositionProductFragment newInstance(int statusView) {
        PositionProductFragment fragment = new PositionProductFragment();
        Bundle args = new Bundle();
        args.putInt("statusView", statusView);
        fragment.setArguments(args);
        return fragment;
    }
}
