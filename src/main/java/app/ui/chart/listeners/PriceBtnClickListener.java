/*
 * Routes price-panel clicks by view id to the activity's price button, which it reaches through
 * the ChartInitRunnable holder. Sell and buy open orders and are recorded in the trajectory
 * recorder, while the warning button opens alert settings.
 */
package app.ui.chart.listeners;

import com.app.sdk.R;

import app.config2.TrajectoryRecorder;

import www.com.library.view.BtnClickListener;

/**
 * 价格按钮点击监听器
 */
public class PriceBtnClickListener implements BtnClickListener {

    public final ChartInitRunnable holder;

    public PriceBtnClickListener(ChartInitRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void onBtnClick(int id) {
        // When the price button is null, nothing happens, not even recording. Unknown ids are
        // ignored.
        if (holder.activity.priceButton != null) {
            if (id == R.id.sell_price_layout1) {
                holder.activity.priceButton.openSellOrder();
                TrajectoryRecorder.getInstance().record("sell_btn", false, false);
            } else if (id == R.id.buy_price_layout1) {
                holder.activity.priceButton.openBuyOrder();
                TrajectoryRecorder.getInstance().record("buy_btn", false, false);
            } else if (id == R.id.warn_set1) {
                holder.activity.priceButton.openWarnSetting();
            }
        }
    }
}
