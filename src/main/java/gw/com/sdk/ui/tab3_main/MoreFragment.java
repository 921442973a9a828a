/*
 * Shows the trade tab's more list: a vertical RecyclerView with dividers, bound to the items
 * HomeMenu builds, with taps going to MoreItemClickListener.
 */
package gw.com.sdk.ui.tab3_main;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.ui.SimpleItemAdapter;

import app.config2.HomeMenu;
import app.trade.listeners.MoreItemClickListener;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemResult;
import www.com.library.view.RecycleViewDivider;

/**
 * 更多
 */
public class MoreFragment extends PushMsgTabFragment {

    public final String TAG = "MoreFragment";
    public RecyclerView recyclerView;
    public HomeMenu tradeDataManager;
    public SimpleItemAdapter adapter;
    public DataItemResult dataResult = null;

    public static MoreFragment newInstance() {
        MoreFragment fragment = new MoreFragment();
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
    public int getLayoutId() {
        return R.layout.fragment_main_trade_more;
    }

    @Override
    public void initLayoutView() {
        Logger.i("MoreFragment", "initLayoutView");
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.list_view);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL));
    }

    @Override
    public void initViewData() {
        // Each call builds a new HomeMenu, item list and adapter and swaps the adapter in, so
        // reloadData fully rebuilds the list. initLayoutView must already have set recyclerView.
        tradeDataManager = new HomeMenu();
        dataResult = tradeDataManager.buildMoreItems();
        adapter = new SimpleItemAdapter(getActivity(), dataResult, new MoreItemClickListener(MoreFragment.this));
        recyclerView.setAdapter(adapter);

    }

    public void reloadData() {
        initViewData();
    }


    /**
     * Static accessors let the click listener read the current adapter and items; both are null
     * before initViewData.
     */
    public static SimpleItemAdapter getAdapter(MoreFragment m)
    {
        return m.adapter;
    }
    public static DataItemResult getDataResult(MoreFragment m)
    {
        return m.dataResult;
    }
}
