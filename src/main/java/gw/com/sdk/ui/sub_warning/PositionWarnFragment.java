/*
 * Shows position warnings as a paged list with pull-to-refresh and load-more, and can delete
 * entries. Each page is fetched synchronously from AppTerminal as a JSON string and parsed with
 * Gson. It is then handed to renderList, which replaces or appends adapter rows according to the
 * field pageIndex and then advances that field. Codes of the shown rows collect in the static
 * codeIds list, which is sent for quote subscription after every render. Listener and consumer
 * classes in app.warning reach this fragment through the public static helpers, and event-bus
 * topics "40002" and "40012" are routed to them on the main thread.
 */
package gw.com.sdk.ui.sub_warning;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.sdk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import lib.rx.event.bus.EventBus;

import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.terminal.GTSDataListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import gw.com.sdk.ui.kyc.bean.PositionWranListBean;
import gw.com.sdk.ui.tab5_sub_information.NoMessageLayout;

import app.presenter.SessionRequest;
import app.data2.DataManager;
import app.warning.PositionWarnDeleteClickListener;
import app.warning.PositionWarnDeleteConsumer;
import app.warning.PositionWarnEditClickListener;
import app.warning.PositionWarnItemClickListener;
import app.warning.PositionWarnListTypeToken;
import app.warning.PositionWarnRefreshConsumer;
import app.warning.PositionWarnRefreshListener;
import app.warning.PositionWarnReloadClickListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.EfficientRecyclerView;

/**
 *  持仓预警界面
 *
 */

public class PositionWarnFragment extends PushMsgTabFragment {
    public String TAG = "PositionWranFragment";
    public SmartRefreshLayout refreshLayout;
    public EfficientRecyclerView recyclerView;
    public NoMessageLayout noMessageLayout;
    public WarnListAdapter adapter;

    /**
     * Page for the next request, where 1 means the next render replaces the list. renderList
     * increments it after each non-empty page, so after one rendered first page it is 2 and
     * refreshData asks for page 2 and appends it.
     */
    public int pageIndex = 1;
    public int pageSize = 10;

    /**
     * Holds only the most recently parsed page, not the accumulated rows, because loadPage assigns
     * each parsed page to it.
     */
    public List<PositionWranListBean> warnList = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    public int firstPage = 1;
    /**
     * Static, so it is shared by every instance of this fragment. It holds the codes of all rows
     * rendered since the last non-empty first page, in row order, and renderList sends the whole
     * list with sendQuoteSubscribe.
     */
    public static ArrayList<Integer> codeIds = new ArrayList<>();

    // Access helpers for the listener classes
    public static FragmentActivity activityOf(PositionWarnFragment fragment) {
        return fragment.mContext;
    }

    public static FragmentActivity hostActivity(PositionWarnFragment fragment) {
        return fragment.mContext;
    }

    public static void showNoDataOf(PositionWarnFragment fragment) {
        fragment.showNoData();
    }

    /**
     * Lets listener classes outside this class start the private delete request. Nothing here
     * changes the shown list.
     */
    public static void deleteWarningOf(PositionWarnFragment fragment, int entryId) {
        fragment.deletePositionWarning(entryId);
    }

    public static PositionWarnFragment newInstance() {
        return new PositionWarnFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_warning_list;
    }

    /**
     * Unlike refreshList, this keeps the current pageIndex, so after one rendered page it requests
     * the following page and renderList appends it.
     */
    public void refreshData(){
        loadPage(pageIndex);
    }

    @Override
    public void initLayoutView() {
        refreshLayout = mRootView.findViewById(R.id.smartRefreshLayout);
        recyclerView = mRootView.findViewById(R.id.recyclerView);
        noMessageLayout = mRootView.findViewById(R.id.noMessageLayout);
    }

    @Override
    public void initViewData() {
        Logger.i(TAG,"initViewData");
        initAdapter();
        initRefresh();
    }

    /**
     * Resets to page 1 and reloads. Without network it only shows the reload state, leaving
     * pageIndex and the rows as they were.
     */
    public void refreshList() {
        if (!NetworkMonitor.hasNetWork()) {
            showNetworkError();
            return;
        }
        recyclerView.smoothScrollToPosition(0);
        pageIndex = 1;
        loadPage(pageIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, so the list is rebuilt rather than kept from before
        // the pause.
        refreshList();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Bundles posted on "40002" go to the delete consumer and those on "40012" go to the
        // refresh consumer, both observed on the main thread.
        this.bindSubscription(EventBus.getDefault().toObservable("40002", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PositionWarnDeleteConsumer(this)));
        this.bindSubscription(EventBus.getDefault().toObservable("40012", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PositionWarnRefreshConsumer(this)));
    }

    /** 删除持仓预警 */
    private void deletePositionWarning(int entryId) {
        // Takes the shared sequence counter and advances it, so each request gets its own number.
        // That number is recorded with a fixed tag in GTSDataListener before the delete is sent
        // with the same number, so the record already exists when the request goes out.
        int curSeq = GTSDataListener.curSeq++;
        GTSDataListener.instance().addSeqList(curSeq+"",40+"");
        AppTerminal.instance().DelPosWarning(entryId,curSeq);
    }

    /** 加载页面数据 */
    public void loadPage(int pageIndex) {
        try {
           // A synchronous call. The string "-1" marks no result, and anything else is parsed as a
           // JSON list. The parameter shadows the field, but renderList decides between replacing
           // and appending from the field, not from this argument.
           String getData = AppTerminal.instance().GetPositionWarningList(pageIndex);
           Logger.i(TAG,pageIndex+"getData="+  getData);
            // A "-1" on a later page leaves the rows already shown untouched, and renderList is
            // not reached.
            if (getData.equals("-1")) {
                if (pageIndex == 1) {
                    showNoData();
                }
            } else {

                // The type token supplies the generic List type, so Gson builds
                // PositionWranListBean elements rather than untyped maps.
                Type type = new PositionWarnListTypeToken(this).getType();
                warnList = (List<PositionWranListBean>) SessionRequest.gson.fromJson(getData, type);
                        renderList(warnList);

            }
        }catch (Exception e){
            // Any failure, such as a null response or malformed JSON, is logged. Only a first page
            // then switches to the empty state.
            Logger.i(TAG, pageIndex + " loadPage failed: " + e);
            if (pageIndex == 1) {
                showNoData();
            }
        }

    }


    /* 渲染列表数据 */
    private void renderList(List<PositionWranListBean> data) {
        // Stops the indicator that matches the field: 1 means pull-to-refresh, and anything higher
        // means load-more.
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
        }else{
            refreshLayout.finishLoadMore();
        }

        if (data != null && data.size() > 0) {
            if (noMessageLayout != null) {
                noMessageLayout.setVisibility(View.GONE);
            }
            refreshLayout.setVisibility(View.VISIBLE);
            if (pageIndex == 1) {
                // A first page rebuilds codeIds from scratch and replaces the adapter rows, while
                // later pages append to both, so codeIds stays in the same order as the adapter
                // rows.
                codeIds.clear();
                for (int i = 0; i < data.size(); i++) {
                    codeIds.add(data.get(i).getCodeId());
                }
                adapter.setNewData(data);
            } else {
                for (int i = 0; i < data.size(); i++) {
                    codeIds.add(data.get(i).getCodeId());
                }
                adapter.addData((Collection<PositionWranListBean>) data);
            }
            // Advanced only after a non-empty page, so an empty later page leaves it on the same
            // page for the next load.
            pageIndex++;

        /* 显示无数据界面 */
        } else if (pageIndex == 1) {
            showNoData();
        }

        // This runs even for an empty page and resends the codes collected so far. After an empty
        // first page, codeIds still holds the previous list's codes, because it is cleared only
        // for a non-empty first page.
        AppTerminal.instance().sendQuoteSubscribe(codeIds);
    }

    /* 显示无数据界面 */
    private void showNoData() {
        // isAdded guards getString, which needs the fragment attached. The list view is hidden
        // even when the fragment is detached.
        if (noMessageLayout != null && isAdded()) {
            noMessageLayout.setImageResource(R.mipmap.a_icon_empty1_position);
            noMessageLayout.setVisibility(View.VISIBLE);
            noMessageLayout.setEmptyTitle(getString(R.string.home_trade_news_no_data));
            noMessageLayout.setBtnVisibility(View.GONE);
        }
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.GONE);
        }
    }

    /* 显示无网络界面 */
    private void showNetworkError() {
        if (noMessageLayout != null && isAdded()) {
            noMessageLayout.setImageResource(R.mipmap.a_icon_empty_neterror);
            noMessageLayout.setEmptyTitle(getString(R.string.no_network_error3));
            noMessageLayout.setVisibility(View.VISIBLE);
            // The reload button is set only in this state, and showNoData hides it again.
            noMessageLayout.setBtn(getString(R.string.no_network_btn), new PositionWarnReloadClickListener(this));
        }
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.GONE);
        }
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshLoadMoreListener(new PositionWarnRefreshListener(this));
    }

    public void initAdapter() {
        // Built over warnList before any load. initViewData calls this before initRefresh, so the
        // adapter exists before the refresh listener is attached.
        adapter = new WarnListAdapter(warnList);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new PositionWarnItemClickListener(this));
    }

    /**
     * Binds one PositionWranListBean per item_warning_list row. The fragment field lets listener
     * classes reach the enclosing fragment.
     */
    public class WarnListAdapter extends BaseQuickAdapter<PositionWranListBean, BaseViewHolder> {
        /** The enclosing PositionWarnFragment. */
        public final PositionWarnFragment fragment = PositionWarnFragment.this;

        public WarnListAdapter(List<PositionWranListBean> data) {
            super(R.layout.item_warning_list,data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, PositionWranListBean item) {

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


            // The ratio is shown with a percent sign, so 5 becomes "5%". The title comes from the
            // tick for the code, while the bean's own name goes to the subtitle.
            price_view.setText(item.getPipsRatio() + "%");
            tv_subname_title.setText(item.getName() + "");
            tv_warn_direction.setText(getResources().getString(R.string.warning_list_content4));
            DataItemDetail itemDetail = DataManager.getInstance().getTickByCode(item.getCodeId());
            tv_name_title.setText(DataManager.getInstance().getDisplayName(itemDetail));

            // Direction 1 picks the more_driction string, and any other value picks
            // empty_driction.
            if (item.getDirection() == 1) {
                price_view2.setText(getResources().getString(R.string.more_driction));
            } else {
                price_view2.setText(getResources().getString(R.string.empty_driction));
            }
            // Object 1 shows only the push view, 2 shows only the message view, and 3 shows both.
            // Any other value leaves both views as the recycled row last had them.
            switch (item.getObject()){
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
            // New listeners are created on each bind, so each button acts on the item currently
            // bound and not on an earlier item of a recycled row.
            btn_delete.setOnClickListener(new PositionWarnDeleteClickListener(this, item));
            btn_edit.setOnClickListener(new PositionWarnEditClickListener(this, item));

        }

    }
}
