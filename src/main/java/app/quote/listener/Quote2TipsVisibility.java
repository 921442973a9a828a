/*
 * Consumer that switches between the product list and the empty layout each time a detail item
 * arrives. The item itself is never read.
 */
package app.quote.listener;

import android.view.View;

import gw.com.sdk.ui.tab2_main.QuoteSeftFragment2;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import www.com.library.model.DataItemDetail;
import gw.com.jni.library.terminal.GTSConst;

public class Quote2TipsVisibility implements Consumer<DataItemDetail> {

    public final QuoteSeftFragment2 fragment;

    public Quote2TipsVisibility(QuoteSeftFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull DataItemDetail o) throws Exception {
        // The empty layout shows only in the self zone when the adapter has fewer than two items.
        // For example, one item counts as empty and two items show the list. Every other zone
        // shows the list.
        if (fragment.adapter.getItemCount() < 2 && QuoteSeftFragment2.getZoneType(fragment).equals(String.valueOf(GTSConst.ZONE_TYPE_SELF))) {
            fragment.productList.setVisibility(View.GONE);
            fragment.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.productList.setVisibility(View.VISIBLE);
            fragment.emptyLayout.setVisibility(View.GONE);
        }
    }
}
