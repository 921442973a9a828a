package app.push.ui;

import android.view.View;

import gw.com.sdk.net.beans.push.PushList;
import gw.com.sdk.ui.adapter.BaseQuickAdapter;
import gw.com.sdk.ui.tab5_sub_information.NewListActivity;

public class NewsItemClickListener implements BaseQuickAdapter.d_2 {

    public final NewListActivity activity;

    public NewsItemClickListener(NewListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(BaseQuickAdapter adapter, View view, int position) {
        PushList.Result entity = (PushList.Result) adapter.getItem(position);

        String webUrl =  "message_detail/" + entity.id;
        NewListActivity.openWebPageOf(activity,entity.title, webUrl);
        entity.isRead = true;
        adapter.notifyItemChanged(position);
    }
}
