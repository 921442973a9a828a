/*
 * Shows the historical-deals tab. This SubFragment's initViewData sets tradeType to dealType,
 * attaches a DealAdapter with a divider decoration to the inherited RecyclerView, and makes the
 * list visible. registerRxBus keeps the base class's subscriptions and adds one for the "3001"
 * event key. That subscription is handled on the main thread by a DealRefreshListener and bound
 * through bindSubscription. setEmptyTitle supplies the no-deals text.
 */
package gw.com.sdk.ui.tab3_main;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;

import gw.com.sdk.app.AppMain;

import app.trade.listeners.DealRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

/******************************************************************************************************************************************
 *******************************************************************************************************************************************
 **********************************************************  历史成交  **********************************************************************
 *******************************************************************************************************************************************
 ******************************************************************************************************************************************
 */

public class DealFragment extends SubFragment {
    /**
     * Builds the fragment with an empty argument Bundle.
     */
    public static DealFragment newInstance() {
        DealFragment fragment = new DealFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setEmptyTitle(){
        emptyTitle.setText(AppMain.getAppString(R.string.order_deal_no_date));
    }

    @Override
    public void initViewData() {

        // Marks this sub-page as the deal list through the inherited tradeType field.
        tradeType = "dealType";

        this.adapter = new DealAdapter(getActivity(),recyclerView);
        // A vertical divider drawn with the custom_divider_zone drawable separates the rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.custom_divider_zone));
        recyclerView.addItemDecoration(dividerItemDecoration);

        recyclerView.setAdapter(this.adapter);

        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }


    @Override
    public void registerRxBus() {
        // The super call comes first so the base class's subscriptions are still registered.
        super.registerRxBus();
        // observeOn moves the event handling onto the main thread before the DealRefreshListener
        // receives the Bundle.
        this.bindSubscription(EventBus.getInstance().toObservable("3001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DealRefreshListener(this)));

    }

    /** Returns whether the fragment has refreshed its data. */
    public static boolean isDataRefreshed(DealFragment fragment) {
        return fragment.hasRefreshData();
    }
}
