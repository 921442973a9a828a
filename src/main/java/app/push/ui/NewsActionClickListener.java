package app.push.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.net.beans.push.PushList;
import gw.com.sdk.ui.tab5_sub_information.NewListActivity;

import app.common.MessageParser;
import app.common.ValueUtils;
import app.data2.DataManager;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;

public class NewsActionClickListener implements View.OnClickListener {

    public final NewListActivity.NewsListAdapter adapter;
    public final PushList.Result item;

    public NewsActionClickListener(NewListActivity.NewsListAdapter adapter, PushList.Result item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (ValueUtils.isRapidClick()) return;
        if (item.clickType != null) {
            if (item.clickType.equals("toQutation")) {
                String msgSymId = item.symbolId;
                if (!TextUtils.isEmpty(msgSymId)) {
                    int symbolId = MessageParser.parseIndex(msgSymId);
                    DataItemDetail tick = DataManager.getInstance().getTickByCode(symbolId);
                    if (tick == null || tick.getInt("TradeState") == 0) {
                        adapter.activity.showToast(adapter.activity.getString(R.string.bulletin_quote_tips));
                        Logger.e("行情数据正在加载中。。。 " + item.symbolId);
                        return;
                    }

                    ActivityManager.showChartActivity(((Activity) adapter.activity), symbolId, tick.getInt("Zone"), 0, null);
                }
            } else if (item.clickType.equals("startLearn")) {
                DataItemDetail detail = new DataItemDetail();
                detail.setStringValue("key", "xueyuan");
                detail.setStringValue("httpUrlTag", "DEPOSIT_POSITION_TAG");
                detail.setStringValue("url", AppMain.getAppString(R.string.xueyuan_url));
                detail.setBooleanValue("hasBack", true);
                ActivityManager.showWebPageActivity(((Activity) adapter.activity), detail);

            } else {
                boolean isTourist = GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST;
                boolean isDemo = GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO;
                if (isTourist) {
                    ActivityManager.toLoginResult(((Activity) adapter.activity), 202, 2);
                } else if (isDemo) {
                    NewListActivity.openTopPageOf(adapter.activity, (Activity) adapter.activity);
                } else if (!item.clickType.equals("") && !item.clickType.equals("taskCenter")) {
                    if (item.clickType.equals("toTrade")) {
                        adapter.activity.setResult(207);
                        adapter.activity.finish();


                    } else if (item.clickType.equals("uploadBank")) {
                        ActivityManager.toKycActivity(((Activity) adapter.activity));
                    } else if (item.clickType.equals("toDeposit")
                            || item.clickType.contains("deposit")) {
                        ActivityManager.showDeposit(adapter.activity, 0.0);

                    } else if (item.clickType.equals("information")) {
                        if (GTConfig.instance().isHasAuth) {
                            ActivityManager.gotoKycInfoActivity(((Activity) adapter.activity));
                        } else {
                            ActivityManager.gotoUserInfoEditActivity(((Activity) adapter.activity), 1, 10);
                        }
                    } else if (item.clickType.equals("toCouponList")) {
                        ActivityManager.showCouponManagementActivity(((Activity) adapter.activity));
                    }
                } else {
                    ActivityManager.showActivityIndex(adapter.activity);
                }
            }

        }
    }
}
