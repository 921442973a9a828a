package app.push.ui;

import android.view.View;

import gw.com.sdk.net.beans.push.PushList;
import com.chad.library.adapter.base.BaseQuickAdapter;
import gw.com.sdk.ui.tab5_sub_information.NewListActivity;

public class NewsItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final NewListActivity activity;

    public NewsItemClickListener(NewListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PushList.Result entity = (PushList.Result) adapter.getItem(position);

        String webUrl =  "message_detail/" + entity.id;
        NewListActivity.openWebPageOf(activity,entity.title, webUrl);
        entity.isRead = true;
        adapter.notifyItemChanged(position);
    }
}
