/*
 * Turns a click on a deal row into an order-details screen. It reads the row at the stored
 * position and accepts only DealType 64 or 160; type 64 also needs non-blank Networth and Occupy.
 * It then copies the row's fields into a HistoryBean DataBean and passes it to ActivityManager
 * with the adapter's context. Any exception along the way ends the click without navigating.
 */
package app.trade.listeners;

import android.text.TextUtils;
import android.view.View;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.net.beans.HistoryBean;
import gw.com.sdk.ui.tab3_main.DealAdapter;

import app.data2.DataManager;

import www.com.library.model.DataItemDetail;
import www.com.library.app.AppContances;

/**
 * 成交项点击监听器
 */
public class DealDetailClickListener implements View.OnClickListener {
    public final DealAdapter adapter;
    public final int position;
    
    public DealDetailClickListener(DealAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View view) {
        try {
            DataItemDetail dataItem = adapter.getItem(position);
            
            if (dataItem.getInt("DealType") == 64) {
                // For type 64, an empty or single-space Networth or Occupy stops the click,
                // because both values are copied into the bean below.
                if (TextUtils.isEmpty(dataItem.getString("Networth"))
                        || TextUtils.isEmpty(dataItem.getString("Occupy"))
                        || dataItem.getString("Networth").equals(" ")
                        || dataItem.getString("Occupy").equals(" ")) {
                    return;
                }
            }
            
            if (dataItem.getInt("DealType") != 64
                    && dataItem.getInt("DealType") != 160) {
                return;
            }
            
            HistoryBean.DataBeanX.DataBean dataBean = new HistoryBean.DataBeanX.DataBean();
            // Time is scaled from seconds to milliseconds. Casting to long before multiplying
            // matters: 3000000 * 1000 = 3000000000 would overflow an int.
            dataBean.setExectime((long) dataItem.getInt("Time") * 1000);
            dataBean.setDealId(dataItem.getString("Id"));
            dataBean.setDisplayName(DataManager.getInstance().getDisplayName(dataItem));
            // Any direction other than TRADE_TYPE_BUY is reported as SELL.
            if (dataItem.getInt("Direction") == AppContances.TRADE_TYPE_BUY) {
                dataBean.setDirection("BUY");
            } else {
                dataBean.setDirection("SELL");
            }
            dataBean.setExecvolume(dataItem.getString("Volume"));
            dataBean.setExecprice(dataItem.getString("DealPrice"));
            dataBean.setCommission(dataItem.getString("Commission"));
            dataBean.setPositionId(dataItem.getString("OpenId"));
            // ReportType is OPEN only for DealType 1, 2 or 4. For example, a row with DealType 160
            // arrives here and gets CLOSE.
            if (dataItem.getInt("DealType") == 1 || dataItem.getInt("DealType") == 2
                    || dataItem.getInt("DealType") == 4) {
                dataBean.setReportType("OPEN");
            } else {
                dataBean.setReportType("CLOSE");
            }
            dataBean.setDealType(dataItem.getInt("DealType"));
            dataBean.setNetworthForStrongFlat(dataItem.getString("Networth"));
            dataBean.setOccupyMarginForStrongFlat(dataItem.getString("Occupy"));
            ActivityManager.showOrderDetails(DealAdapter.contextOf(adapter), dataBean);
            
        } catch (Exception e) {
            // 数据异常时不跳转
        }
    }
}
