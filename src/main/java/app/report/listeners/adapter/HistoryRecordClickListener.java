/*
 * Decides whether tapping a history record opens its order details. Deal type 64 opens only when
 * both ForStrongFlat fields are non-empty, deal type 160 always opens, and every other type does
 * nothing.
 */
package app.report.listeners.adapter;

import android.text.TextUtils;
import android.view.View;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.net.beans.HistoryBean;
import gw.com.sdk.ui.tab3_sub_report.adapter.HistoryAdapter;

public class HistoryRecordClickListener implements View.OnClickListener {

    public final HistoryAdapter adapter;
    public final HistoryBean.DataBeanX.DataBean bean;

    public HistoryRecordClickListener(HistoryAdapter adapter, HistoryBean.DataBeanX.DataBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        //强平单据缺少字段时不打开详情
        try {
            if (bean.getDealType() == 64) {
                if (TextUtils.isEmpty(bean.getNetworthForStrongFlat())||TextUtils.isEmpty(bean.getOccupyMarginForStrongFlat())) {
                    return;
                }
            } else if (bean.getDealType() != 160) {
                return;
            }
            // Any exception thrown while checking the record or opening the details is caught, and
            // the tap then ends with nothing shown.
            ActivityManager.showOrderDetails(HistoryAdapter.getContext(adapter), bean);
        } catch (Exception e) {

        }
    }
}
