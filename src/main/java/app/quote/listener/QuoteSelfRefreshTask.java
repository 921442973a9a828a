/*
 * Runnable posted by QuoteSelfLoadTask. It installs the prepared result as the adapter's data,
 * notifies the adapter, and then decides whether the list view or the empty layout shows. For the
 * recommend type, visibility depends on FakeTradeFeed.enabled and switch "15". For every other
 * type, it depends on the switch named by the type itself. Each time the list is shown, a
 * QUOTE_TIPS_SHOW event carrying the type is posted.
 */
package app.quote.listener;

import android.view.View;

import app.data2.DataManager;
import lib.rx.event.bus.EventBus;
import app.home.more.listeners.FakeTradeFeed;

import gw.com.sdk.ui.tab2_main.QuoteSelfListAdapter;

import www.com.library.app.Logger;
import gw.com.jni.library.terminal.GTSConst;

public class QuoteSelfRefreshTask implements Runnable {

    public final QuoteSelfLoadTask owner;
    public final www.com.library.model.DataItemResult result;

    public QuoteSelfRefreshTask(QuoteSelfLoadTask owner, www.com.library.model.DataItemResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        // While the adapter is binding a payload, the whole update is skipped and this result is
        // dropped; nothing here tries again.
        if (!QuoteSelfListAdapter.isPayloadBinding(owner.adapter)) {
            QuoteSelfListAdapter.setDataResult(owner.adapter, result);
            Logger.i("QuoteSelfListAdapter", "refreshSortData size = " + QuoteSelfListAdapter.getDataResult(owner.adapter).getDataCount());
            owner.adapter.notifyDataSetChanged();
            if (QuoteSelfListAdapter.getQuoteType(owner.adapter).equals(String.valueOf(GTSConst.ZONE_TYPE_RECOMMEND))) {
                if (FakeTradeFeed.enabled && DataManager.getInstance().isSwitchOn("15")) {
                    owner.listView.setVisibility(View.VISIBLE);
                    owner.layout.setVisibility(View.GONE);
                    EventBus.getInstance().post("QUOTE_TIPS_SHOW", QuoteSelfListAdapter.getQuoteType(owner.adapter));
                } else {
                    // When the recommend switch or feed is off, both the list and the empty layout
                    // are hidden.
                    owner.listView.setVisibility(View.GONE);
                    owner.layout.setVisibility(View.GONE);
                }
            } else {
                if (DataManager.getInstance().isSwitchOn(QuoteSelfListAdapter.getQuoteType(owner.adapter))) {
                    // In the self zone, fewer than two items shows the empty layout instead of the
                    // list and posts no tips event. This is the same rule Quote2TipsVisibility
                    // uses.
                    if (owner.adapter.getItemCount() < 2 && QuoteSelfListAdapter.getQuoteType(owner.adapter).equals(String.valueOf(GTSConst.ZONE_TYPE_SELF))) {
                        owner.listView.setVisibility(View.GONE);
                        owner.layout.setVisibility(View.VISIBLE);
                    } else {
                        owner.listView.setVisibility(View.VISIBLE);
                        owner.layout.setVisibility(View.GONE);
                        EventBus.getInstance().post("QUOTE_TIPS_SHOW", QuoteSelfListAdapter.getQuoteType(owner.adapter));
                    }
                } else {
                    // A type whose switch is off hides both the list and the empty layout.
                    owner.listView.setVisibility(View.GONE);
                    owner.layout.setVisibility(View.GONE);
                }
            }
        }
    }
}
