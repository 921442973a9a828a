/*
 * RxJava consumer that takes a DataItemDetail and asks the float view's adapter to update the row
 * whose code matches the detail's CodeId.
 */
package app.quote.floatsetting.listeners;

import android.util.Log;

import gw.com.sdk.ui.tab2_sub_quotewindow.views.QuoteFloatView;

import www.com.library.model.DataItemDetail;

public class DetailRemoveConsumer implements io.reactivex.functions.Consumer<DataItemDetail> {

    public final QuoteFloatView view;

    public DetailRemoveConsumer(QuoteFloatView view) {
        this.view = view;
    }


    @Override
    public void accept(@io.reactivex.annotations.NonNull DataItemDetail detail) throws Exception {
        // A null detail is ignored, and with no adapter yet nothing is updated either.
        if (detail != null){
            Log.e("", "REPLY_SYMBOL_LIST-4：" + detail.getInt("CodeId"));
            if (view.adapter != null) {
                view.adapter.updateItemByCode(detail.getInt("CodeId"));
            }
        }
    }
}
