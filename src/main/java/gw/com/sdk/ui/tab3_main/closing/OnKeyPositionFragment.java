/*
 * Hosts the position list for one product code and direction. newInstance packs codeId and
 * direction into the arguments, and initViewData reads them back to build an OnKeyPositionAdapter
 * on the inherited recyclerView. registerRxBus subscribes to three EventBus topics, each delivered
 * on the main thread to a consumer object built with this fragment. The static accessors give code
 * outside the class the fragment's refresh state, list view and adapter.
 */
package gw.com.sdk.ui.tab3_main.closing;

import android.os.Bundle;
import android.view.View;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.tab3_main.SubFragment;

import app.closing.listeners.OnKeyPositionListRefreshConsumer;
import app.closing.listeners.OnKeyPositionUpdateListConsumer;
import app.closing.listeners.OnKeyPositionPositionConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import www.com.library.view.EfficientRecyclerView;
import gw.com.sdk.ui.tab3_main.RecylerListAdapter;

/**
 * 功能：  平仓-持仓
 *      1.利用本地变量 + RxBus 机发更新本地已有持仓单
 */

public class OnKeyPositionFragment extends SubFragment{

    @Override
    public void setEmptyTitle() {
        emptyTitle.setText(AppMain.getAppString( R.string.order_position_no_date ));
    }
    @Override
    public void initViewData() {

        Bundle bundle = getArguments();
        tradeType = "positionType";

        // Needs the arguments set by newInstance; a missing key makes Bundle.getInt return 0.
        adapter = new OnKeyPositionAdapter(getActivity(), recyclerView, bundle.getInt("codeId"), bundle.getInt("direction"));

        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void registerRxBus(){

        // Topic "2001" is subscribed as sticky, so its last event posted before subscription is
        // still delivered; "2005" and "2002" only see events posted afterwards.
        bindSubscription(EventBus.getInstance().toObservableSticky("2001", Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new OnKeyPositionListRefreshConsumer(this)));
        bindSubscription(EventBus.getInstance().toObservable("2005", Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new OnKeyPositionUpdateListConsumer(this)));
        bindSubscription(EventBus.getInstance().toObservable("2002", Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new OnKeyPositionPositionConsumer(this)));

    }

    /**
     * The only shown way to create the fragment with the arguments that initViewData reads.
     */
    public static OnKeyPositionFragment newInstance(int codeId, int direction){

        Bundle bundle = new Bundle();
        bundle.putInt("codeId", codeId);
        bundle.putInt("direction",direction);
        OnKeyPositionFragment fragment = new OnKeyPositionFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    /** Returns whether the fragment has refreshed its data. */
    public static boolean isDataRefreshed(OnKeyPositionFragment fragment) {
        return fragment.hasRefreshData();
    }

    /** Returns the position list view. */
    public static EfficientRecyclerView getListView(OnKeyPositionFragment fragment) {
        return fragment.recyclerView;
    }

    /** Returns the position list adapter. */
    public static RecylerListAdapter getAdapter(OnKeyPositionFragment fragment) {
        return fragment.adapter;
    }

}
