/*
 * Handles the push type list response. It hides the loading animation and shows the list, then
 * fills the adapter with the entries whose front-manage flag is "Y", or shows the empty layout
 * when the call fails or the parsed data is not a PushType.
 */
package app.push.ui;

import android.view.View;

import gw.com.sdk.net.beans.push.PushType;
import gw.com.sdk.ui.tab5_sub_information.HttpPresenter;
import gw.com.sdk.ui.tab5_sub_information.PushManagerActivity;

import java.util.ArrayList;
import java.util.List;

import www.com.library.app.Logger;

public class PushListCallback implements HttpPresenter.ResultCallback {
    public final PushManagerActivity activity;

    public PushListCallback(PushManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpPresenter.HttpResponse response) {
        Logger.i("tom-dev", "httState=" + response.rawBody);
        activity.animLayout.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.VISIBLE);
        if (response.success && response.parsedData instanceof PushType) {
            activity.emptyLayout.setVisibility(View.GONE);
            PushType pushType = (PushType) response.parsedData;
            // When data is null the empty layout stays hidden and the adapter keeps its previous
            // items.
            if (pushType.data != null) {
                List<PushType.PushBean.DetailListBean> all = new ArrayList<>();
                int i = 0;
                while (i < pushType.data.getDetailList().size()) {
                    PushType.PushBean.DetailListBean item = pushType.data.getDetailList().get(i);
                    // Entries flagged Y, N, Y leave two items, in their original order.
                    if ("Y".equals(item.getFrontManage())) {
                        all.add(item);
                    }
                    i++;
                }
                activity.adapter.setNewData(all);
            }
            return;
        }
        activity.emptyLayout.setVisibility(View.VISIBLE);
    }
}
