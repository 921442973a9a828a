package app.quote.listener;

import gw.com.sdk.ui.tab2_main.QuoteRecommendFragment;

import www.com.library.model.DataItemDetail;

import k.c.f.g_2;

public class SelfSymbolNotifyConsumer implements g_2<DataItemDetail> {

    public final QuoteRecommendFragment fragment;

    public SelfSymbolNotifyConsumer(QuoteRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@k.c.b.f_2 DataItemDetail dataItemDetail) throws Exception {

        // Skipped unless resumed and visible; a non-null detail passes its CodeId to
        // onSymbolNotify, and a null one is ignored.
        if (!fragment.isResumed() || !fragment.getUserVisibleHint()) {
            return;
        }
        if (null != dataItemDetail) {
            fragment.onSymbolNotify(dataItemDetail.getInt("CodeId"));
        }
    }
}
