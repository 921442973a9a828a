/*
 * Shows one quote zone's list in a tab and drives a QuoteAddFloatAdapter from fragment lifecycle
 * calls and quote pushes. newInstance stores the zone and first-tab flag, onCreate reads them
 * back, initLayoutView finds the views and sets the sort header, and initViewData then builds the
 * adapter on the found recyclerView. refreshViewData starts a background load and runs for the
 * first tab, whenever the tab becomes visible and on each symbol notification, while single-symbol
 * updates go straight to the adapter. Pushed updates and refreshViewData are skipped while the
 * list is touched or scrolling.
 */
package gw.com.sdk.ui.tab2_sub_quotewindow.addquote;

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
import app.quote.floatadd.QuoteAddFragmentClickListener;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.util.CommonUtils;
import www.com.library.view.EfficientRecyclerView;

public class QuoteAddFloatFragment extends PushMsgTabFragment {
    /**
     * Used when no arguments were set; onCreate overwrites it from "mZoneType".
     */
    public String zoneType = "14";
    public QuoteAddFloatAdapter adapter;
    public TextView percentView;
    public EfficientRecyclerView recyclerView;
    public View emptyView;
    /**
     * Holds 0, 1 or 2; onSortClick cycles it and passes it to load.
     */
    public int sortState = 0;
    public TextView titleView;
    /**
     * True for the tab that loads as soon as its adapter exists, without waiting to become
     * visible.
     */
    public boolean isFirst = false;

    public static QuoteAddFloatFragment newInstance(String zoneType, boolean isFirst) {
        QuoteAddFloatFragment fragment = new QuoteAddFloatFragment();
        Bundle args = new Bundle();
        args.putString("mZoneType", zoneType);
        args.putBoolean("isFirst", isFirst);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns early until initLayoutView and initViewData have run, so calls that arrive before
     * the views exist, such as an early setUserVisibleHint, are dropped. Each call makes a new
     * Handler on the calling thread's Looper.
     */
    public void refreshViewData() {
        Logger.e("QuoteAddFragment refreshViewData " + zoneType + (adapter == null) + (emptyView == null) + (recyclerView == null));
        if (adapter == null || emptyView == null || recyclerView == null) {
            return;
        }
        if (!recyclerView.mIsOnTouch && !recyclerView.mIsScrolling) {
            Handler handler = new Handler();
            adapter.load(sortState, false, handler, recyclerView, emptyView);
        }
        Logger.e("QuoteAddFragment isLoading " + DataManager.getInstance().isSwitchOn("" + zoneType));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_quote_add_new;
    }

    @Override
    public void initLayoutView() {
        recyclerView = (EfficientRecyclerView) mRootView.findViewById(R.id.lv_product_list);
        percentView = (TextView) mRootView.findViewById(R.id.percent_view);
        emptyView = mRootView.findViewById(R.id.empty_title);
        titleView = ((TextView) mRootView.findViewById(R.id.tv_fg_quote_self_name));
        mRootView.findViewById(R.id.percent_view).setOnClickListener(new QuoteAddFragmentClickListener(this));
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
            titleView.setText(getResources().getString(R.string.quote_title_product));
        } else {
            titleView.setText(getResources().getString(R.string.quote_title_name));
        }
        // Zones 6 and 7 are grouped and not sortable, so they get the empty sort icon and
        // onSortClick ignores them.
        if (zoneType.equals("6") || zoneType.equals("7")) {
            percentView.setText(getActivity().getText(R.string.quote_title_newprice_precent));
            percentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_quote_sortstay_empty, 0);
        } else {
            percentView.setText(getActivity().getText(R.string.quote_title_newprice_precent));
            percentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_quote_sortstay, 0);
        }
    }

    @Override
    public void initViewData() {
        // Needs the recyclerView found by initLayoutView; the list starts hidden.
        adapter = new QuoteAddFloatAdapter(recyclerView, zoneType, getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.GONE);
        if (isFirst) {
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
        // Subscribes to the quote codes that DataManager lists for this zone.
        AppTerminal.instance().sendQuoteSubscribe(DataManager.getInstance().getSubscribeCodes(zoneType));
    }

    @Override
    public void onSymbolNotify() {
        super.onSymbolNotify();
        refreshViewData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshViewData();
        }
    }

    @Override
    public void onSymbolNotify(int mCodeId) {
        super.onSymbolNotify(mCodeId);
        if (recyclerView != null &&
                !recyclerView.mIsOnTouch
                && !recyclerView.mIsScrolling)
            if (this.adapter != null) {
                this.adapter.onSymbolChanged(mCodeId);
            }
    }

    /**
     * Only sortable zones with at least one row react, and a rapid repeat tap reported by
     * isFastDoubleClick is ignored.
     */
    public void onSortClick(View v) {
        if (CommonUtils.isFastDoubleClick())
            return;
        if (!zoneType.equals("6") && !zoneType.equals("7")) {
            if (adapter == null || adapter.getItemCount() < 1)
                return;
            // cycles the sort state 0 -> 2 -> 1 -> 0
            if (sortState == 0) {
                sortState = 2;
                percentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_quote_sortdown, 0);
            } else if (sortState == 2) {
                sortState = 1;
                percentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_quote_sortup, 0);
            } else if (sortState == 1) {
                sortState = 0;
                percentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_quote_sortstay, 0);
            }
            Logger.e("排序类型点击 == " + sortState);
            if (adapter != null) {
                Handler handler = new Handler();
                // Reloads with sortChanged true and no list or empty view.
                adapter.load(sortState, true, handler, null, null);
            }
        }
    }

    /**
     * Hands one symbol's new data to the adapter, which rebinds its attached row; nothing happens
     * while the list is touched, scrolling, or not yet built.
     */
    public void onDetailUpdate(DataItemDetail data) {
        if (recyclerView != null &&
                !recyclerView.mIsOnTouch
                && !recyclerView.mIsScrolling)
            if (adapter != null) {
                adapter.updateDetail(data);
            }
    }
}
