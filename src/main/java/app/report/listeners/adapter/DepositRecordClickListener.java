/*
 * Opens a deposit record's transaction in a web page. It picks a base address by the record's pay
 * currency, appends the transaction id, and shows the page through the adapter's context cast to
 * Activity.
 */
package app.report.listeners.adapter;

import android.app.Activity;
import android.view.View;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.net.beans.DepositBean;
import gw.com.sdk.ui.tab3_sub_report.adapter.DepositRecordAdapter;

public class DepositRecordClickListener implements View.OnClickListener {

    public final DepositRecordAdapter adapter;
    public final DepositBean.DataBean.RecordListBean bean;

    public DepositRecordClickListener(DepositRecordAdapter adapter, DepositBean.DataBean.RecordListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        String txId = " https://etherscan.io/tx/";
        // Only the exact string "USD" selects the second address; every other currency keeps the
        // first one.
        if(bean.getPayCurrency().equals("USD")) {
            txId = " https://www.omniexplorer.info/tx/";
        }
        ActivityManager.showWebActivity((Activity) DepositRecordAdapter.getContext(adapter), txId+bean.getTxid());
    }
}
