/*
 * Shows two chart panels, a ratio view and a rise view, for one product identified by a code and
 * zone type, loading them lazily when the tab becomes visible. The product is pushed to both views
 * either from initViewData or from setUserVisibleHint, whichever finds the page visible with the
 * views inflated. The isFirst flag makes that first load happen once and gates later K-line
 * refreshes. The pendingRefresh flag lets updateProduct suppress the next refresh in onResume.
 */
package gw.com.sdk.ui.tab2_sub_chart.graph;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.app.sdk.R;

import gw.com.sdk.ui.tab2_sub_chart.graph.views.ChartRatioView;
import gw.com.sdk.ui.tab2_sub_chart.graph.views.ChartRiseView;

import app.chart.dialog.ChartOptionsManager;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;

public class ChartDataFragment extends PushMsgTabFragment implements View.OnClickListener {
    public View contentLayout;
    public ChartRatioView ratioView;
    public ChartRiseView riseView;
    public boolean nightMode;
    public int uiCode;
    public int zoneType;
    public Context context;
    /**
     * Stays true until the views have received a product once; while true, refreshKLine and
     * updateProduct do not touch the views.
     */
    public boolean isFirst = true;
    public boolean visibleToUser = false;
    /**
     * Set by updateProduct so the following onResume consumes the flag instead of calling
     * refreshKLine.
     */
    public boolean pendingRefresh = false;

    /**
     * The bundle is read back at once by the overridden setArguments, so the fields are filled
     * before any lifecycle call.
     */
    public static synchronized ChartDataFragment newInstance(int code, int zoneType, boolean first) {
        ChartDataFragment fragment = new ChartDataFragment();
        Bundle args = new Bundle();
        args.putInt("uiCode", code);
        args.putInt("zoneType", zoneType);
        args.putBoolean("isFirst", first);
        fragment.setArguments(args);
        return fragment;
    }

    public void refreshKLine() {
        if (riseView != null && !isFirst) {
            riseView.getKLineData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chart4_data_info;
    }

    @Override
    public void initLayoutView() {
        context = getActivity();
        contentLayout = mRootView.findViewById(R.id.content_layout);
        ratioView = (ChartRatioView) mRootView.findViewById(R.id.ratio_view);
        riseView = (ChartRiseView) mRootView.findViewById(R.id.rise_view);
        // Night mode comes from a shared flag; applyNightMode needs contentLayout, so it runs only
        // after the lookups above.
        nightMode = ChartOptionsManager.initialized;
        applyNightMode(nightMode);
    }

    @Override
    public void initViewData() {
        // When the page is not yet visible, the first load is left to setUserVisibleHint.
        if (!visibleToUser) {
            return;
        }
        if (ratioView != null) {
            ratioView.setProduct(uiCode, zoneType);
        }
        if (riseView != null) {
            riseView.setProduct(uiCode, zoneType);
        }
        isFirst = false;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh) {
            pendingRefresh = false;
        } else {
            refreshKLine();
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Missing keys fall back to code 0, zone type 14 and isFirst false.
        uiCode = getArguments().getInt("uiCode", 0);
        zoneType = getArguments().getInt("zoneType", 14);
        isFirst = getArguments().getBoolean("isFirst");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        // The ratioView check means the views are inflated; if the hint arrives before that,
        // initViewData does the load instead.
        if (isVisibleToUser && ratioView != null && isFirst) {
            if (ratioView != null) {
                ratioView.setProduct(uiCode, zoneType);
            }
            if (riseView != null) {
                riseView.setProduct(uiCode, zoneType);
            }
            isFirst = false;
        }
    }

    public void onDetailUpdate(DataItemDetail detail) {
        if (detail == null) {
            return;
        }
        // Price ticks reach the rise view only while the fragment is resumed.
        if (riseView != null && isResumed()) {
            riseView.updatePrice(detail);
        }
    }

    public void applyNightMode(boolean mode) {
        nightMode = mode;
        if (nightMode) {
            contentLayout.setBackgroundColor(getResources().getColor(R.color.color_night_bg_dark));
        } else {
            contentLayout.setBackgroundColor(getResources().getColor(R.color.color_e));
        }
    }

    public void updateProduct(int code, int zoneType) {
        this.uiCode = code;
        this.zoneType = zoneType;
        // Even when isFirst is still true and the views are not updated, the flag is set.
        pendingRefresh = true;
        if (!isFirst) {
            if (ratioView != null) {
                ratioView.setProduct(code, this.zoneType);
            }
            if (riseView != null) {
                riseView.setProduct(code, this.zoneType);
            }
        }
    }
}
