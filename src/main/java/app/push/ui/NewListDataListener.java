package app.push.ui;

import android.view.View;

import gw.com.sdk.net.beans.push.PushList;
import gw.com.sdk.ui.tab5_sub_information.HttpPresenter;
import gw.com.sdk.ui.tab5_sub_information.NewListActivity;

import java.util.Collection;

import www.com.library.app.Logger;

public class NewListDataListener implements HttpPresenter.ResultCallback {

    public final NewListActivity activity;

    public NewListDataListener(NewListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpPresenter.HttpResponse response) {

        if (activity.currentPage == 1) {
            activity.refreshLayout.finishRefresh();
        } else {
            activity.refreshLayout.finishLoadMore();
        }

        if (response.success) {

            if (activity.animLayout != null) {
                activity.animLayout.setVisibility(View.GONE);
            }
            activity.refreshLayout.setVisibility(View.VISIBLE);

            Object object = response.parsedData;
            if (object instanceof PushList) {
                PushList.Data data = ((PushList) object).data;
                if (data != null && data.result != null) {
                    if (activity.currentPage == 1) {
                        NewListActivity.toggleEmptyViewOf(activity, activity.currentPage, data.result);
                        NewListActivity.getAdapter(activity).setNewData(data.result);
                    } else {
                        NewListActivity.getAdapter(activity).addData((Collection) data.result);
                    }

                    if (activity.currentPage >= data.totalPage) {
                        activity.refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    activity.currentPage++;
                    activity.initialOffset = data.totalPage;
                }

            }
        } else {
            Logger.e(NewListActivity.TAG, response.success + ":" + response.errorMessage);
            // 首页加载失败时按次数平方秒延迟重试
            if (activity.currentPage == 1) {
                activity.handler.postDelayed(new RetryRunnable(this), (activity.firstPage * activity.firstPage) * 1000);
                activity.firstPage++;
            }
        }
    }
}
