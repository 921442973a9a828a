/*
 * Hosts the pending-order list. initViewData sets tradeType to "pendingType", then puts a new
 * PendingAdapter on the inherited recyclerView. registerRxBus adds two event-bus subscriptions
 * whose consumers receive this fragment, and each subscription is handed to bindSubscription.
 */
package gw.com.sdk.ui.tab3_main;

import android.os.Bundle;
import android.view.View;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;

import gw.com.sdk.app.AppMain;

import app.trade.listeners.PendingRefreshConsumer;
import app.trade.listeners.PendingUpdateConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class PendingFragment extends SubFragment {
    public String TAG = "PendingFragment";

    /**
     * Both this and canRefresh return hasRefreshData unchanged.
     */
    public static boolean isRefreshed(PendingFragment fragment) {
        return fragment.hasRefreshData();
    }

    public static String getTagName(PendingFragment fragment) {
        return fragment.TAG;
    }

    public static boolean canRefresh(PendingFragment fragment) {
        return fragment.hasRefreshData();
    }

    public static PendingFragment newInstance() {
        PendingFragment fragment = new PendingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void setEmptyTitle() {
        emptyTitle.setText(AppMain.getAppString(R.string.order_pending_no_date));
    }

    /**
     * 初始化view
     */
    @Override
    public void initViewData() {
        // tradeType is set before the adapter is created so that the inherited logic sees the
        // pending type.
        tradeType = "pendingType"; // 设置交易类型;
        adapter = new PendingAdapter(getActivity(), recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // The sticky stream also hands over the last "4001" event posted before this subscription
        // existed. The "4005" stream below only delivers later events. Both consumers run on the
        // Android main thread.
        this.bindSubscription(EventBus.getInstance().toObservableSticky("4001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PendingRefreshConsumer(this)));

        this.bindSubscription(EventBus.getInstance().toObservable("4005", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PendingUpdateConsumer(this)));

    }

}
