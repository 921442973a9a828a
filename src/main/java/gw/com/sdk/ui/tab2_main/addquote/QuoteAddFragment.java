/*
 * Shows one zone's product list in a RecyclerView and re-sorts it when the change-percentage
 * header is clicked. The zone code and a first-page flag pass through fragment arguments and are
 * copied into fields in onCreate. initLayoutView and initViewData then create the views and the
 * adapter, and only after that can refreshViewData do any work. Refreshes come from visibility
 * changes, quote pushes and detail pushes, and each is skipped while the list is being touched or
 * scrolled. A header click cycles sortType and hands the new order to the adapter.
 */
package gw.com.sdk.ui.tab2_main.addquote;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.ui.views.MyLinearLayoutManager;

import app.data2.DataManager;
import app.ui.quoteadd.QuoteAddFragmentClickListener;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.util.CommonUtils;
import www.com.library.view.EfficientRecyclerView;

public class QuoteAddFragment extends PushMsgTabFragment {

    public EfficientRecyclerView productList;
    public TextView percentView;        //涨跌幅
    public View emptyTitle;
    public QuoteAddSelfAdapter adapter;
    public TextView selfNameView;

    /**
     * Default zone, replaced in onCreate by the "mZoneType" argument that newInstance always
     * stores.
     */
    public String zoneType = "14";

    public int sortType = 0; //0不排序，1从小到大，2从大到小
    /**
     * Read from the arguments; when true, initViewData refreshes at once instead of waiting for a
     * visibility change or a push.
     */
    public boolean isFirst = false;

    /**
     * The zone and flag go into arguments under "mZoneType" and "isFirst", and onCreate reads them
     * back with these same keys.
     */
    public static QuoteAddFragment newInstance(String title,boolean isFirst) {
        QuoteAddFragment fragment = new QuoteAddFragment();
        Bundle args = new Bundle();
        args.putString("mZoneType", title);
        args.putBoolean("isFirst",isFirst);
        fragment.setArguments(args);
        return fragment;
    }

    public void refreshViewData(){

        Logger.e("QuoteAddFragment refreshViewData "+zoneType+(adapter==null)+(emptyTitle==null)+(productList==null));

        // setUserVisibleHint and pushes can call this before the views and adapter exist, so it
        // returns quietly until all three are set.
        if (adapter == null||emptyTitle == null||productList == null){
            return;
        }

        // 列表正在触摸或滚动时不刷新
        if (!productList.mIsOnTouch && !productList.mIsScrolling) {
            // The Handler binds to the calling thread's Looper and goes to the adapter along with
            // the list and the empty title view; passing the current sortType keeps refreshed rows
            // in the order the header shows, and false separates this from the sort request in
            // onSortClick.
            Handler handler = new Handler();
            adapter.submitTask(sortType,false ,handler,productList,emptyTitle);
        }

        Logger.e("QuoteAddFragment isLoading " + DataManager.getInstance().isSwitchOn("" + zoneType));

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_quote_add_new;
    }

    @Override
    public void initLayoutView() {
        productList = (EfficientRecyclerView) mRootView.findViewById(R.id.lv_product_list);

        percentView = mRootView.findViewById(R.id.percent_view);        //涨跌幅
        emptyTitle = mRootView.findViewById(R.id.empty_title);
        selfNameView = mRootView.findViewById(R.id.tv_fg_quote_self_name);

        mRootView.findViewById(R.id.percent_view).setOnClickListener(new QuoteAddFragmentClickListener(this));

        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity());
        productList.setLayoutManager(layoutManager);

        // Guest accounts get a different name-column title from all other account types.
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST){
            selfNameView.setText(getResources().getString(R.string.quote_title_product));

        }
        else
        {
            selfNameView.setText(getResources().getString(R.string.quote_title_name));
        }

        // Both branches set the same text and differ only in the trailing icon; zones 6 and 7 get
        // the empty sort icon because onSortClick ignores them.
        if (zoneType.equals("6") || zoneType.equals("7")) {
            percentView.setText(getActivity().getText(R.string.quote_title_newprice_precent));
            percentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_quote_sortstay_empty, 0);

        }
        else {
            percentView.setText(getActivity().getText(R.string.quote_title_newprice_precent));
            percentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_quote_sortstay, 0);

        }
    }

    @Override
    public void initViewData() {

        adapter = new QuoteAddSelfAdapter(productList,zoneType, getActivity());
        productList.setAdapter(adapter);

        productList.setVisibility(View.GONE); //开始不显示

        //强制刷新
        if (isFirst){
            // Only a fragment created with isFirst true refreshes here; the call does nothing
            // unless productList, emptyTitle and the adapter are already set.
            refreshViewData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.d("open time Fragment onCreate = " + System.currentTimeMillis());

        if (getArguments() != null) {
            zoneType = getArguments().getString("mZoneType");
            isFirst = getArguments().getBoolean("isFirst");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return mRootView;
    }

    @Override
    public void onSendQuote() {
        // Subscribes only the codes of this fragment's own zone.
        AppTerminal.instance().sendQuoteSubscribe(DataManager.getInstance().getSubscribeCodes(zoneType));
    }

    @Override
    public void onSymbolNotify() {
        super.onSymbolNotify();

        //推送刷新
        refreshViewData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Refreshing on becoming visible brings a swiped-to page up to date; the guard in
        // refreshViewData covers calls that arrive before the views exist.
        if (isVisibleToUser) {
            refreshViewData();
        }
    }


    @Override
    public void onSymbolNotify(int postion) {
        super.onSymbolNotify(postion);

        // Refreshes a single row, and like the full refresh it is dropped while the user touches
        // or scrolls the list.
        if (productList != null && productList.mIsOnTouch == false && productList.mIsScrolling == false) {

            if (adapter != null) {
                adapter.onPositionChanged(postion); //对应位置 刷新
            }
        }
    }

    public void onSortClick(View view) {
        // A fast double click, zone 6 or 7, or an empty list leaves both the order and the icon
        // unchanged.
        if (CommonUtils.isFastDoubleClick()){
            return;
        }

        if (zoneType.equals("6") || zoneType.equals("7")) {
            return;
        }

        if (adapter == null || adapter.getItemCount() < 1) {
            return;
        }


        // The order cycles none, descending, ascending, none: starting from 0, three clicks give
        // 2, then 1, then 0, and each step sets its matching icon.
        if (sortType == 0) //不排序
        {
            sortType = 2; //点完之后从大到小
            percentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_quote_sortdown, 0);
        }
        else if (sortType == 2)
        {
            sortType = 1; //下次从小到大
            percentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_quote_sortup, 0);

        }
        else if (sortType == 1)
        {
            sortType = 0;
            percentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_quote_sortstay, 0);

        }

        Logger.e("排序类型点击 == " + sortType);
        if (adapter != null) {
            Handler handler = new Handler();
            // true marks a sort request; unlike refreshViewData, no list or empty view is passed.
            adapter.submitTask(sortType, true, handler,null,null);
        }
    }

    public void onItemDetailUpdate(DataItemDetail detail) {
        // Detail pushes arrive here through the activity only while this fragment is resumed, and
        // they are again skipped during touch or scroll.
        if (productList != null && productList.mIsOnTouch == false && productList.mIsScrolling == false) {

            if (adapter != null) {
                adapter.updateVisibleItem(detail);  //详情推送,针对可见可能进行刷新
            }
        }
    }
}
