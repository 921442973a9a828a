/*
 * Shows price warnings as a paged list with pull-to-refresh, load-more and an add entry, and keeps
 * the visible rows' prices current. Pages are requested asynchronously through the inherited
 * presenter, and PriceWarnLoadCallback returns results through the static helpers to renderList.
 * renderList replaces or appends rows according to the field pageIndex and then advances it.
 * Symbol codes of the shown rows accumulate in the static codeIds list, which is sent for quote
 * subscription after each render and read by getCodeItems. Rows read their live buy or sell price
 * from DataManager ticks when bound, and updateCurPrice rebinds visible rows when a code's price
 * changes.
 */
package gw.com.sdk.ui.sub_warning;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.sdk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import lib.rx.event.bus.EventBus;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.terminal.AppTerminal;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import gw.com.sdk.ui.kyc.bean.PriceWarnListBean;
import gw.com.sdk.ui.kyc.utils.TokenPushMsgTabFragment;
import gw.com.sdk.ui.tab5_sub_information.NoMessageLayout;

import app.warning.PriceWarnAddClickListener;
import app.warning.PriceWarnDeleteCallback;
import app.warning.PriceWarnDeleteClickListener;
import app.warning.PriceWarnItemClickListener;
import app.warning.PriceWarnLoadCallback;
import app.warning.PriceWarnPushConsumer;
import app.warning.PriceWarnRefreshListener;
import app.warning.PriceWarnReloadClickListener;
import app.warning.WarnListClickListener;

import app.data2.DataManager;
import app.util2.ColorTheme;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.EfficientRecyclerView;

/**
 *  资讯-预警-到价预警界面
 *
 */
public class PriceWarnFragment extends TokenPushMsgTabFragment {
    public SmartRefreshLayout refreshLayout;
    public EfficientRecyclerView recyclerView;
    public NoMessageLayout noMessageLayout;
    public LinearLayout addLayout;
    /**
     * refreshList sets this to 1, and renderList advances it after each non-empty page, so
     * loadCurrentPage then asks for the next page.
     */
    public int pageIndex = 1;
    /**
     * Passed to queryPriceWarn as the number of rows per page.
     */
    public int pageSize = 10;
    public WarnListAdapter adapter;
    /**
     * Created empty in initLayoutView, and its data list becomes the adapter's initial rows.
     */
    public PriceWarnListBean warnListBean;
    public LinearLayoutManager layoutManager;
    /**
     * Static, so it is shared by all instances. It holds the symbol codes of rendered rows since
     * the last non-empty first page, in row order.
     */
    public static ArrayList<Integer> codeIds = new ArrayList<>();

    // Access helpers for the listener and callback classes
    public static void renderListOf(PriceWarnFragment fragment, List list) {
        fragment.renderList(list);
    }

    public static void showNoDataOf(PriceWarnFragment fragment) {
        fragment.showNoData();
    }

    public static boolean hasRefreshDataOf(PriceWarnFragment fragment) {
        return fragment.hasRefreshData();
    }

    public static FragmentActivity activityOf(PriceWarnFragment fragment) {
        return fragment.mContext;
    }

    public static FragmentActivity hostActivityOf(PriceWarnFragment fragment) {
        return fragment.mContext;
    }

    public static void showNetworkErrorOf(PriceWarnFragment fragment) {
        fragment.showNetworkError();
    }

    public static void callDeletePriceWarn(PriceWarnFragment fragment, String warnId, String symbolCode) {
        fragment.deletePriceWarn(warnId, symbolCode);
    }

    /** 当前预警列表订阅的行情数据 */
    public static DataItemResult getCodeItems() {
        // Reflects whatever codeIds holds after the most recent render by any instance of this
        // fragment.
        return DataManager.getInstance().getTicksByCodes(codeIds);
    }

    @Override
    public void loadData() {
        // Shows the network-error state with its reload button rather than fetching anything.
        showNetworkError();
    }

    public static PriceWarnFragment newInstance() {
        return new PriceWarnFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_warning_list;
    }

    @Override
    public void setupViews() {
        Logger.i(TAG,"getTokenSuccess");
        // Starts a first-page load each time the base class calls setupViews.
        refreshList();
    }

    @Override
    public void initLayoutView() {
        refreshLayout = mRootView.findViewById(R.id.smartRefreshLayout);
        recyclerView = mRootView.findViewById(R.id.recyclerView);
        noMessageLayout = mRootView.findViewById(R.id.noMessageLayout);
        addLayout = mRootView.findViewById(R.id.ll_warn_add);
        // Must exist before initAdapter runs, because the adapter constructor reads its data list.
        warnListBean = new PriceWarnListBean();
    }

    @Override
    public void initViewData() {
        initAdapter();
        initRefresh();
        // The add layout is visible only in the empty state. It is hidden once rows or the network
        // error are shown.
        addLayout.setOnClickListener(new PriceWarnAddClickListener(this));
    }

    public void initAdapter() {
        adapter = new WarnListAdapter(warnListBean);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new PriceWarnItemClickListener(this));
    }

    public void loadCurrentPage() {
        // Keeps pageIndex, so after one rendered page it requests the following page and the rows
        // are appended.
        loadPage(pageIndex);
    }

    public void refreshList() {
        if (!NetworkMonitor.hasNetWork()) {
            showNetworkError();
            return;
        }
        // The scroll is skipped when the list view is not bound yet, but pageIndex is still reset
        // and the load still starts.
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
        pageIndex = 1;
        loadPage(pageIndex);
    }

    @Override
    public void onSendQuote() {
        super.onSendQuote();
    }

    @Override
    public void onSymbolNotify() {
        super.onSymbolNotify();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();

        // DataItemDetail events on "5006" are delivered to PriceWarnPushConsumer on the main
        // thread.
        this.bindSubscription(EventBus.getDefault().toObservable("5006", DataItemDetail.class)
        .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PriceWarnPushConsumer(this)));
    }

    /** 加载页面数据 */
    public void loadPage(int pageIndex) {
        // Returns at once, and the callback renders the page later. Whether that page replaces or
        // appends is decided then from the field pageIndex, not from this argument.
        presenter.queryPriceWarn(pageIndex, pageSize, new PriceWarnLoadCallback(this));
    }


    /** 渲染列表数据 */
    private void renderList(List<PriceWarnListBean.DataBean> data) {
        // Any exception while rendering, including one partway through, is logged. Only a first
        // page then hides the list and shows the empty state.
        try {
            // Stops the indicator that matches the field: 1 means pull-to-refresh, and anything
            // higher means load-more.
            if (pageIndex == 1) {
                refreshLayout.finishRefresh();
            }else{
                refreshLayout.finishLoadMore();
            }

            if (data != null && data.size() > 0) {
                if (noMessageLayout != null) {
                    noMessageLayout.setVisibility(View.GONE);
                    // The add layout is hidden only when noMessageLayout was found, because this
                    // call sits inside that check.
                    addLayout.setVisibility(View.GONE);
                }
                refreshLayout.setVisibility(View.VISIBLE);
                if (pageIndex == 1) {
                    // A first page rebuilds codeIds and replaces the rows, while later pages
                    // append to both, so codes stay in row order.
                    codeIds.clear();
                    for (int i = 0; i < data.size(); i++) {
                        codeIds.add(data.get(i).getSymbolCode());
                    }
                    adapter.setNewData(data);
                } else {
                    for (int i = 0; i < data.size(); i++) {
                        codeIds.add(data.get(i).getSymbolCode());
                    }
                    adapter.addData((Collection<PriceWarnListBean.DataBean>) data);
                }
                // Advanced only after a non-empty page, so an empty later page leaves it on the
                // same page for the next load.
                pageIndex++;

                /* 显示无数据界面 */
            } else if (pageIndex == 1) {
                showNoData();
            }

            // This resubscribes every code collected so far, even for an empty page. After an
            // empty first page, codeIds keeps the earlier codes, because it is cleared only for a
            // non-empty first page.
            AppTerminal.instance().sendQuoteSubscribe(codeIds);
        }catch (Exception e) {
            Logger.i(TAG, pageIndex + " renderList failed: " + e);
            if (pageIndex == 1) {
                showNoData();
            }
        }
    }

    public void updateCurPrice(int codeId, String curPrice){
        // Drops the update while the list is touched or scrolling or the fragment is hidden, so a
        // moving list is not rebound.
        if (recyclerView == null || recyclerView.mIsOnTouch || recyclerView.mIsScrolling || isHidden()){
            return;
        }
        Logger.e(" onSymbolNotify 收到行情列表回调操作 codeId = " + codeId + "==visible" + isHidden());
        if (layoutManager != null) {
            // Only rows between the first and last visible positions change. With rows 3 to 7
            // visible and the code matching rows 2 and 5, only row 5 gets the price and is
            // rebound.
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            Logger.i(TAG, "first-last-Position = " + firstVisibleItem + "--" + lastVisibleItem);
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter != null && adapter.getData().get(i).getSymbolCode() == codeId
                        && i >= firstVisibleItem && i <= lastVisibleItem) {
                    adapter.getData().get(i).setCurprice(curPrice);
                    // Rebinding runs convert again, which shows the price read from the
                    // DataManager tick for the row's code.
                    adapter.notifyItemChanged(i, null);
                }
            }
        }
    }

    private void deletePriceWarn(String warnId, String symbolCode) {
        // Asynchronous, and PriceWarnDeleteCallback handles the result.
        presenter.deletePriceWarn(warnId, symbolCode, new PriceWarnDeleteCallback(this));
    }

    /* 显示无数据界面 */
    private void showNoData() {
        // isAdded guards getString, which needs the fragment attached. The other views are still
        // switched when it is detached.
        if (noMessageLayout != null && isAdded()) {
            noMessageLayout.setImageResource(R.mipmap.a_icon_empty1_position);
            noMessageLayout.setEmptyTitle(getString(R.string.home_trade_news_no_data));
            noMessageLayout.setVisibility(View.VISIBLE);

            noMessageLayout.setBtnVisibility(View.GONE);
        }
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.GONE);
        }
        if (addLayout != null) {
            // The empty state shows the add layout, unlike the network-error state.
            addLayout.setVisibility(View.VISIBLE);
        }
    }

    /* 显示无网络界面 */
    private void showNetworkError() {
        if (noMessageLayout != null && isAdded()) {
            noMessageLayout.setImageResource(R.mipmap.a_default_wifiweek2);
            noMessageLayout.setEmptyTitle(getString(R.string.no_network_error3));
            noMessageLayout.setVisibility(View.VISIBLE);
            // The reload button is set only in this state, and showNoData hides it again.
            noMessageLayout.setBtn(getString(R.string.no_network_btn), new PriceWarnReloadClickListener(this));
        }
        if (addLayout != null) {
            addLayout.setVisibility(View.GONE);
        }
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.GONE);
        }
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshLoadMoreListener(new PriceWarnRefreshListener(this));
    }

    /**
     * Binds one PriceWarnListBean.DataBean per item_warning_list row. The fragment field lets
     * listener classes reach the enclosing fragment.
     */
    public class WarnListAdapter extends BaseQuickAdapter<PriceWarnListBean.DataBean, BaseViewHolder> {
        /** The enclosing PriceWarnFragment. */
        public final PriceWarnFragment fragment = PriceWarnFragment.this;

        public WarnListAdapter(@Nullable PriceWarnListBean data) {
            // Takes the bean's data list as the initial rows, so the bean passed in must be
            // non-null.
            super(R.layout.item_warning_list, data.getData());
        }

        public Context contextOf(WarnListAdapter adapter) {
            // Returns the context of the adapter passed in, which need not be this adapter.
            return adapter.mContext;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, PriceWarnListBean.DataBean item) {
            // Any exception during binding is swallowed, and the row stays as far as it had been
            // bound.
            try {
                TextView tv_name_title = helper.getView(R.id.tv_name_title);
                TextView tv_warn_direction = helper.getView(R.id.tv_warn_direction);
                TextView tv_subname_title = helper.getView(R.id.tv_subname_title);
                TextView tv_time = helper.getView(R.id.tv_time);
                TextView price_view = helper.getView(R.id.price_view);
                TextView price_view2 = helper.getView(R.id.price_view2);
                TextView tv_warn_price_driction = helper.getView(R.id.tv_warn_price_driction);
                TextView tv_push_type = helper.getView(R.id.tv_push_type);
                TextView tv_message_type = helper.getView(R.id.tv_message_type);
                TextView btn_edit = helper.getView(R.id.btn_edit);
                TextView btn_delete = helper.getView(R.id.btn_delete);



                //设置字体样式
                if (GTConfig.instance().typefaceMedium != null) {
                    // The medium typeface is applied to both price views only when GTConfig has
                    // one loaded.
                    price_view.setTypeface(GTConfig.instance().typefaceMedium);
                    price_view2.setTypeface(GTConfig.instance().typefaceMedium);
                }

                // The warning's target price, shown as the bean stores it.
                price_view.setText(item.getPrice());

                // Notify type 1 shows only the push view, 2 shows only the message view, and 3
                // shows both. Other values leave both views as the recycled row last had them.
                switch (item.getNotifyType()){
                    case 1:
                        tv_push_type.setVisibility(View.VISIBLE);
                        tv_message_type.setVisibility(View.GONE);
                        break;
                    case 2:
                        tv_push_type.setVisibility(View.GONE);
                        tv_message_type.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        tv_push_type.setVisibility(View.VISIBLE);
                        tv_message_type.setVisibility(View.VISIBLE);

                    default:
                        break;
                }

                // New listeners are created on each bind, so each button acts on the item
                // currently bound.
                btn_delete.setOnClickListener(new PriceWarnDeleteClickListener(this, item));
                btn_edit.setOnClickListener(new WarnListClickListener(this, item));
                // Cleared before the tick lookup, so if reading the tick throws, these views show
                // blanks rather than text left from a recycled row.
                price_view2.setText("");
                tv_name_title.setText("");
                tv_subname_title.setText("");

                DataItemDetail itemDetail = DataManager.getInstance().getTickByCode(item.getSymbolCode());
                // Direct "buy" selects the buy-side strings and the BuyPrice fields, and any other
                // value selects the sell side. Condition 1 picks the up text, and any other value
                // picks the down text.
                if (item.getDirect().equals("buy")){
                    if (item.getCondition() == 1){
                        tv_warn_direction.setText(getResources().getString(R.string.buy_price_up));
                    }else{
                        tv_warn_direction.setText(getResources().getString(R.string.buy_price_down));
                    }
                    tv_warn_price_driction.setText(getResources().getString(R.string.warning_buy_price));
                    price_view2.setText(itemDetail.getString("BuyPrice"));
                    // ColorTheme decorates price_view2 from the tick's BuyPriceState and
                    // BuyPriceArraw values.
                    ColorTheme.getInstance().setSignArrowDrawable(price_view2,itemDetail.getInt("BuyPriceState"), itemDetail.getInt("BuyPriceArraw"),false, false);
                }else{
                    if (item.getCondition() == 1){
                        tv_warn_direction.setText(getResources().getString(R.string.sell_price_up));
                    }else {
                        tv_warn_direction.setText(getResources().getString(R.string.sell_price_down));
                    }
                    tv_warn_price_driction.setText(getResources().getString(R.string.warning_sell_price));
                    price_view2.setText(itemDetail.getString("SellPrice"));
                    // The same decoration uses the sell-side state and arrow values of the tick.
                    ColorTheme.getInstance().setSignArrowDrawable(price_view2,itemDetail.getInt("SellPriceState"), itemDetail.getInt("SellPriceArraw"),false, false);
                }

                // Both names come from the tick, so a symbol without tick data leaves them blank.
                tv_name_title.setText(itemDetail.getString("SymbolNameGB"));
                tv_subname_title.setText(itemDetail.getString("SubSymbolName"));
            } catch (Exception e) {

            }


        }

    }

}
