/*
 * Summary header showing the latest price, total profit, profit rate and total volume of one item.
 * updateSummary fills all four, or shows "---" for each when the item is null or nowPrice is
 * exactly "0.00". A non-empty nowPrice is used as the latest price. Otherwise the price comes from
 * the side opposite the item's Direction, and the volume title is reset.
 */
package gw.com.sdk.ui.tab3_main.closing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;

import app.util2.ColorTheme;
import app.util2.StringUtils2;

import www.com.library.app.AppContances;
import www.com.library.model.DataItemDetail;

/**
 * 一键平仓明细
 */

public class OneKeyHeadView extends LinearLayout {

    public TextView latestPriceText;// 最新价
    public TextView totalProfitText;// 总收益
    public TextView totalProfitRateText;// 总收益比率
    public TextView totalVolumeText;// 总手数
    public TextView profitTitle;//  收益

    public TextView priceTitle;
    public TextView volumeTitle;

    public OneKeyHeadView(Context context) {
        super(context);
        initView(context);
    }

    public OneKeyHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OneKeyHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called by all three constructors; the layout is attached to this view itself, and the bold
     * typeface, when present, goes on the four value texts.
     */
    private void initView(Context context) {

        View mView = LayoutInflater.from(context).inflate(R.layout.fragment_onekey_header, this, true);
        priceTitle = mView.findViewById(R.id.priceTitle);
        volumeTitle = mView.findViewById(R.id.volumeTitle);

        latestPriceText = mView.findViewById(R.id.latestPriceTxt);
        totalProfitText = mView.findViewById(R.id.totalProfitTxt);
        profitTitle = mView.findViewById(R.id.profit_title);
        totalProfitRateText = mView.findViewById(R.id.totalProfitRateTxt);
        totalVolumeText = mView.findViewById(R.id.totalVolumeTxt);
        if (GTConfig.instance().typefaceBold != null) {
            latestPriceText.setTypeface(GTConfig.instance().typefaceBold);
            totalProfitText.setTypeface(GTConfig.instance().typefaceBold);
            totalProfitRateText.setTypeface(GTConfig.instance().typefaceBold);
            totalVolumeText.setTypeface(GTConfig.instance().typefaceBold);
        }
    }

    /**
     * Sets the price and volume titles; a later updateSummary without nowPrice overwrites the
     * volume title with the lots string.
     */
    public void setTextTitle(String title,String title1) {
        priceTitle.setText(title);
        volumeTitle.setText(title1);

    }

    public void updateSummary(DataItemDetail item, String nowPrice) {
        // Only the exact string "0.00" counts as missing data; "0" or "0.000" pass through and are
        // shown.
        if(item == null || (nowPrice!=null&&nowPrice.equals("0.00"))){
            latestPriceText.setText("---");
            totalProfitText.setText("---");
            totalProfitRateText.setText("---");
            totalVolumeText.setText("---");
            return;
        }else {
            // With an explicit nowPrice, the profit title takes the fixed variant and the volume
            // title is left as set. Otherwise a Buy item shows its SellPrice and any other
            // Direction its BuyPrice.
            if(nowPrice!=null && !nowPrice.isEmpty()) {
                latestPriceText.setText(nowPrice);
                profitTitle.setText(R.string.order_profit_loss_fix);
            }else {
                profitTitle.setText(R.string.order_profit_loss);
                volumeTitle.setText(AppMain.getAppString(R.string.order_detail_title_lots));
                if (item.getInt("Direction") == AppContances.TRADE_TYPE_BUY) {
                    latestPriceText.setText(item.getString("SellPrice"));
                } else {
                    latestPriceText.setText(item.getString("BuyPrice"));
                }
            }
            // ProfitState decides both the prefix added by StringUtils2.prefixPlusIfOne and the
            // colour ColorTheme applies; the rate gets a "%" suffix.
            totalProfitText.setText(StringUtils2.prefixPlusIfOne(item.getString("Profit"), item.getInt("ProfitState")));
            ColorTheme.getInstance().setSignTextColor(totalProfitText, item.getInt("ProfitState"));
            totalProfitRateText.setText(item.getString("Pos_YKL") + "%");
            totalVolumeText.setText(item.getString("Volume"));

        }
    }

    /**
     * Empty body: detail changes passed here leave the header unchanged.
     */
    public void onDetailChanged(DataItemDetail item) {}
}
