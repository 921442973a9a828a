/*
 * Shows the profit list of closed orders on top of SubFragment. initViewData sets tradeType to
 * "profitType", the key refreshList checks with DataManager.isSwitchOn, and attaches a
 * ProfitAdapter with a divider. registerRxBus subscribes to bus event "3004" on the main thread
 * and passes each Bundle to a ProfitRefreshListener holding this fragment. That listener can ask
 * isDataRefreshed whether data is waiting.
 */
package gw.com.sdk.ui.tab3_main;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;

import gw.com.sdk.app.AppMain;

import app.trade.listeners.ProfitRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**订单-盈利 */
public class ProfitFragment extends SubFragment {
    public ProfitFragment() {}

    //供刷新回调查询是否有待刷新的数据
    public static boolean isDataRefreshed(ProfitFragment fragment) {
        return fragment.hasRefreshData();
    }

    public static ProfitFragment newInstance() {
        ProfitFragment fragment = new ProfitFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setEmptyTitle() {
        emptyTitle.setText(AppMain.getAppString(R.string.order_profit_no_date));
    }

    @Override
    public void initViewData() {
        // Without this key, refreshList would test the switch with a null type.
        tradeType = "profitType";
        // The activity is passed as the adapter's context, and RecylerListAdapter casts it to
        // BaseActivity, so the host must be one.
        adapter = new ProfitAdapter(getActivity(),recyclerView);
        DividerItemDecoration itemDecoration=new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.custom_divider_zone));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
    }

    @Override
    public void registerRxBus() {
        // The parent's subscriptions are registered first. The new one is observed on the main
        // thread so the listener can change views.
        super.registerRxBus();
        // 盈利-数据更新通知
        bindSubscription(
                EventBus.getDefault().toObservable("3004", Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProfitRefreshListener(this))
        );
    }
}
