/*
 * Builds the long/short ratio panel for a product from the chart_view_ratio layout: titles, a
 * loading animation and a ChartRatioDrawView. setProduct puts the panel into its loading state,
 * finds the product's tick and requests trade proportions through AccountPresenter, handing a
 * RatioDataCallback built with this view. The static helpers expose the result list and
 * updateVisibility, which either shows the draw view with that list or hides the whole panel when
 * too few items exist. Colours are set once by applyNightMode during construction.
 */
package gw.com.sdk.ui.tab2_sub_chart.graph.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.sdk.R;

import app.data2.DataManager;
import app.presenter.AccountPresenter;
import app.chart.dialog.ChartOptionsManager;
import chart.ratio.RatioDataCallback;

import gw.com.sdk.ui.anim.ImageAnim;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;

/**
 * 技术分析 ---> 多空比
 */
public class ChartRatioView extends RelativeLayout {
    public TextView title1;
    public TextView title2;
    public TextView tipsTitle;
    public TextView buyTitle;
    public TextView sellTitle;
    /**
     * The context must be an Activity, or the cast in initViews throws ClassCastException.
     */
    public Activity activity;
    public View barLayout;
    public ChartRatioDrawView drawView;
    public View contentLayout;
    public ImageAnim loadingAnim;
    public DataItemDetail productDetail;
    /**
     * Created empty in initViews; the same instance is passed to the draw view, which keeps the
     * reference.
     */
    public DataItemResult dataResult;
    public AccountPresenter ratioRequester;
    /**
     * String code from the tick's CodeId_str, sent with the ratio request; empty until setProduct
     * finds a product.
     */
    public String codeId = "";
    public int productId;
    public int zoneType;

    public ChartRatioView(Context context) {
        super(context);
        initViews(context, null);
    }

    public ChartRatioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public ChartRatioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * Returns the list that updateVisibility reads and passes to the draw view.
     */
    public static DataItemResult getDataResult(ChartRatioView view) {
        return view.dataResult;
    }

    /**
     * Static entry point to the private updateVisibility.
     */
    public static void refreshView(ChartRatioView view) {
        view.updateVisibility();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * The draw view and bars are hidden and the loading animation shown before the lookup. If
     * DataManager has no tick for productId no request is sent, so the loading animation stays
     * visible.
     */
    public void setProduct(int productId, int zoneType) {
        this.productId = productId;
        this.zoneType = zoneType;
        productDetail = DataManager.getInstance().getTickByCode(productId);
        drawView.setVisibility(GONE);
        barLayout.setVisibility(GONE);
        loadingAnim.setVisibility(VISIBLE);
        if (productDetail != null) {
            codeId = productDetail.getString("CodeId_str");
            getIndexData();
        }
    }

    /**
     * Inflating with attach set to true makes root this layout. applyNightMode needs the text and
     * animation views, so it must follow the findViewById calls.
     */
    private void initViews(Context context, AttributeSet attrs) {
        View root = LayoutInflater.from(context).inflate(R.layout.chart_view_ratio, this, true);
        activity = (Activity) context;
        contentLayout = root.findViewById(R.id.content_layout);
        barLayout = root.findViewById(R.id.layout1);
        title1 = root.findViewById(R.id.title_view1);
        title2 = root.findViewById(R.id.title_view2);
        tipsTitle = root.findViewById(R.id.title_tips1);
        buyTitle = root.findViewById(R.id.title_buy);
        sellTitle = root.findViewById(R.id.title_sell);
        drawView = root.findViewById(R.id.ratio_draw_view);
        loadingAnim = root.findViewById(R.id.anim_view);
        applyNightMode(ChartOptionsManager.initialized);
        dataResult = new DataItemResult();
        ratioRequester = new AccountPresenter();
    }

    /**
     * The callback is built around this view so the response can reach it.
     */
    private void getIndexData() {
        ratioRequester.getSymbolTradeProportion(activity, codeId, new RatioDataCallback(this));
    }

    /**
     * Sets title, tips and buy/sell label colours and picks the dark or light loading animation.
     */
    public void applyNightMode(boolean isNightMode) {
        if (isNightMode) {
            title1.setTextColor(getResources().getColor(R.color.color_e));
            title2.setTextColor(getResources().getColor(R.color.color_night_CCD4E1));
            tipsTitle.setTextColor(getResources().getColor(R.color.color_c));
            buyTitle.setTextColor(getResources().getColor(R.color.color_night_CCD4E1));
            sellTitle.setTextColor(getResources().getColor(R.color.color_night_CCD4E1));
            loadingAnim.setImageSrc(R.mipmap.icon_anim_chart_data_1_dark);
        } else {
            title1.setTextColor(getResources().getColor(R.color.color_b));
            title2.setTextColor(getResources().getColor(R.color.color_b));
            tipsTitle.setTextColor(getResources().getColor(R.color.color_c));
            buyTitle.setTextColor(getResources().getColor(R.color.color_b));
            sellTitle.setTextColor(getResources().getColor(R.color.color_b));
            loadingAnim.setImageSrc(R.mipmap.icon_anim_chart_data_1);
        }
    }

    /**
     * Fewer than 5 items hides the draw view, bars, loading animation and this whole view; 5 or
     * more shows them and redraws. For example, 4 items leave the panel GONE, while 5 items are
     * handed to the draw view and refreshed.
     */
    private void updateVisibility() {
        if (dataResult != null) {
            if (dataResult.getDataCount() < 5) {
                drawView.setVisibility(GONE);
                loadingAnim.setVisibility(GONE);
                barLayout.setVisibility(GONE);
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
                drawView.setVisibility(VISIBLE);
                barLayout.setVisibility(VISIBLE);
                loadingAnim.setVisibility(GONE);
                drawView.setDataItemResult(dataResult);
                drawView.refresh();
            }
        }
    }

    private void fillMockData() {
        dataResult.clear();
        Calendar instance = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        DataItemDetail item = new DataItemDetail();
        item.setStringValue("statisticalDate", simpleDateFormat.format(instance.getTime()));
        item.setStringValue("buyProportion", "25");
        item.setStringValue("sellProportion", "75");

        dataResult.addItem(item);
        calendar.setTimeInMillis(instance.getTimeInMillis() - (24 * 3600 * 1000));
        DataItemDetail item1 = new DataItemDetail();
        item1.setStringValue("statisticalDate", simpleDateFormat.format(calendar.getTimeInMillis()));
        item1.setStringValue("buyProportion", "50");
        item1.setStringValue("sellProportion", "50");
        dataResult.addItem(item1);

        calendar.setTimeInMillis(instance.getTimeInMillis() - (2 * 24 * 3600 * 1000));
        DataItemDetail item2 = new DataItemDetail();
        item2.setStringValue("statisticalDate", simpleDateFormat.format(calendar.getTimeInMillis()));
        item2.setStringValue("buyProportion", "75");
        item2.setStringValue("sellProportion", "25");
        dataResult.addItem(item2);

        calendar.setTimeInMillis(instance.getTimeInMillis() - (3 * 24 * 3600 * 1000));
        DataItemDetail item3 = new DataItemDetail();
        item3.setStringValue("statisticalDate", simpleDateFormat.format(calendar.getTimeInMillis()));
        item3.setStringValue("buyProportion", "100");
        item3.setStringValue("sellProportion", "0");
        dataResult.addItem(item3);

        calendar.setTimeInMillis(instance.getTimeInMillis() - (4 * 24 * 3600 * 1000));
        DataItemDetail item4 = new DataItemDetail();
        item4.setStringValue("statisticalDate", simpleDateFormat.format(calendar.getTimeInMillis()));
        item4.setStringValue("buyProportion", "40");
        item4.setStringValue("sellProportion", "60");
        dataResult.addItem(item4);
    }
}
