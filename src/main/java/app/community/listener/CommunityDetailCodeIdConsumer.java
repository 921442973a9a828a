/*
 * Takes each quote update pushed through an RxJava stream and applies it to an open community
 * detail page. An update is applied only when its CodeId matches the product that the page is
 * showing.
 */
package app.community.listener;

import gw.com.sdk.ui.tab4_community.CommunityDetailActivity;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;

public class CommunityDetailCodeIdConsumer implements io.reactivex.functions.Consumer<DataItemDetail> {

    public final CommunityDetailActivity activity;

    public CommunityDetailCodeIdConsumer(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@io.reactivex.annotations.NonNull DataItemDetail itemDetail) throws Exception {
        // The log line reads CodeId on its own, before the comparison below, so it also records
        // updates that are then dropped.
        Logger.i("CommunityDetailActivity", "JSON_KEY_CODEID=" + itemDetail.getInt("CodeId"));

        int codeId = itemDetail.getInt("CodeId");
        // only quotes for the product shown on this page are applied
        if (codeId == CommunityDetailActivity.productIdOf(activity)) {
            CommunityDetailActivity.applyQuoteFrom(activity, itemDetail);
        }
    }
}
