/*
 * Forwards a channel item click to the activity's channel model, passing the activity, the clicked
 * item and true; the clicked view is ignored.
 */
package app.home.more.listeners;

import android.view.View;

import gw.com.sdk.ui.tab1_main.HomeMoreActivity;
import gw.com.sdk.ui.tab1_main.dragModel.ChannelAdapterTest;

import www.com.library.model.DataItemDetail;

public class HomeMoreItemClickListener implements ChannelAdapterTest.OnItemClickListener {
    public final HomeMoreActivity activity;

    public HomeMoreItemClickListener(HomeMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, DataItemDetail detail) {
        HomeMoreActivity.getChannelModel(activity).onItemClick(activity, detail, true);
    }
}
