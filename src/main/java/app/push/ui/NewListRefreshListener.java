package app.push.ui;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import gw.com.sdk.ui.tab5_sub_information.NewListActivity;

public class NewListRefreshListener extends SimpleMultiPurposeListener {

    public final NewListActivity activity;

    public NewListRefreshListener(NewListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore(2000);
        activity.loadNextPage();
    }

    //刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh(3000);
        activity.refreshFirstPage();
    }
}
