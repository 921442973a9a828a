package app.ui.listener4;

import gw.com.sdk.ui.MainActivity;

import www.com.library.model.DataItemDetail;

import k.c.b.f_2;
import k.c.f.g_2;

public class DetailRefreshConsumer implements g_2<DataItemDetail>{

    public final MainActivity activity;

    public DetailRefreshConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@f_2 DataItemDetail dataItemDetail) throws Exception {
        // The detail item is not read; any emission refreshes the left menu, and nothing happens
        // when the menu is absent.
        if (MainActivity.getLeftMenu(activity)!= null) {
            MainActivity.getLeftMenu(activity).refreshData();
        }
    }

}
