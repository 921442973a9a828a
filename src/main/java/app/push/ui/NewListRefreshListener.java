package app.push.ui;

import androidx.annotation.NonNull;

import e.t.b.b.a.j_2;
import e.t.b.b.g.g_2;

import gw.com.sdk.ui.tab5_sub_information.NewListActivity;

public class NewListRefreshListener extends g_2 {

    public final NewListActivity activity;

    public NewListRefreshListener(NewListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(@NonNull j_2 refreshLayout) {
        refreshLayout.b(2000);
        activity.loadNextPage();
    }

    //刷新
    @Override
    public void b(@NonNull j_2 refreshLayout) {
        refreshLayout.e(3000);
        activity.refreshFirstPage();
    }
}
