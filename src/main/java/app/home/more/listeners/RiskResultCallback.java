/*
 * Shows a risk assessment result and its recommended products. The response's risk level picks one
 * of three texts and backgrounds, and the comma-separated product ids are kept on the activity.
 * Only ids with a known tick in DataManager go into a new ProductAdapter for the recommend list.
 * Loading is dismissed first in both outcomes, and a parse error or request failure closes the
 * screen.
 */
package app.home.more.listeners;

import com.app.sdk.R;

import app.data2.DataManager;

import gw.com.sdk.net.beans.RiskProductBean;
import gw.com.sdk.ui.tab1_main.RiskResultActivity;

import java.util.ArrayList;
import java.util.List;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

/** 投资属性查询请求回调 - RiskResultActivity */
public class RiskResultCallback implements ReqCallBack {

    public final RiskResultActivity activity;

    public RiskResultCallback(RiskResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReqSuccess(Object result) {
        activity.dismissLoading();
        try {
            Logger.i(RiskResultActivity.getTag(activity), "result=" + result.toString());
            RiskProductBean bean = activity.gson.fromJson(result.toString(), RiskProductBean.class);
            String level = bean.getData().getRiskLevel();
            // "third" maps to level 1, "second" to level 2, and any other string to level 3; a
            // null level throws and leads to finish().
            if (level.equals("third")) {
                RiskResultActivity.getScoreText(activity).setText(R.string.risk_level_1);
                RiskResultActivity.getResultLayout(activity).setBackgroundResource(R.mipmap.bg_risk_one);
            } else if (level.equals("second")) {
                RiskResultActivity.getScoreText(activity).setText(R.string.risk_level_2);
                RiskResultActivity.getResultLayout(activity).setBackgroundResource(R.mipmap.bg_risk_two);
            } else {
                RiskResultActivity.getScoreText(activity).setText(R.string.risk_level_3);
                RiskResultActivity.getResultLayout(activity).setBackgroundResource(R.mipmap.bg_risk_three);
            }
            // For example, "12,34" gives ["12", "34"].
            activity.productIds = bean.getData().getProduct().split(",");
            // 过滤掉配置了交易行情无法获取到的品种
            List<Integer> listId = new ArrayList<>();
            for (int i = 0; i < activity.productIds.length; i++) {
                // With ticks only for 12, "12,34" yields [12]; Integer.valueOf does not trim, so
                // "12, 34" throws on " 34" and the screen closes through the catch.
                if (DataManager.getInstance().getTickByCode(Integer.valueOf(activity.productIds[i]).intValue()) != null) {
                    listId.add(Integer.valueOf(activity.productIds[i]));
                }
            }
            // Stored on the activity first because the next line reads it back through getAdapter.
            RiskResultActivity.setAdapter(activity, activity.new ProductAdapter(listId));
            RiskResultActivity.getRecommendList(activity).setAdapter(RiskResultActivity.getAdapter(activity));
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in parsing or binding closes the screen instead of showing a partial
            // result.
            activity.finish();
        }
    }

    @Override
    public void onReqFailed(String errorMsg) {
        activity.dismissLoading();
        activity.finish();
    }
}
