/*
 * Shows a chart's quote header: the latest price, the change amount and percent, the time, and
 * open/close/high/low labels, each coloured up, down or flat. The layout is picked once, at
 * construction, from the screen_orientation attribute. Only the landscape layout looks up the
 * product name views. setTickData stores the live quote in itemDetail and then calls
 * updateTickPrices, which reads that same stored item. setCursorData fills the same views from a
 * chart bar model and a previous close instead. applyTheme replaces flatColor and re-renders the
 * stored quote, and openProductSelect reads its product code and zone from that quote.
 */
package gw.com.sdk.ui.tab2_sub_chart.views;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.sdk.R;
import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.GTTKDataModel;
import com.velvino.chart.output.utils.Periodicity;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.BaseActivity;

import app.data2.DataManager;
import app.chart.ui.controls.PriceBarClickListener;
import app.util2.ColorTheme;
import app.util2.BuildEnv;

import www.com.library.app.AppActivities;
import www.com.library.model.DataItemDetail;
import www.com.library.util.DoubleConverter;
import www.com.library.util.ProductPrecision;
import www.com.library.util.StringFormatter;

public class ChartPriceBar2 extends RelativeLayout{
    public TextView productNameView,productSubNameView;
    public TextView newPriceView;
    public TextView timeView;
    public TextView rangeView;
    public TextView percentView;
    public TextView openView;
    public TextView highView;
    public TextView closeView;
    public TextView lowView;
    public View rootView;
    /**
     * When true, setTickData still refreshes the latest price and its colour but returns before
     * the change, percent, time and OHLC fields, which keep whatever was last written to them, for
     * example by setCursorData.
     */
    public boolean tickFrozen=false;
    /**
     * upColor and downColor are copied from ColorTheme once in initViews; flatColor is also
     * replaced by applyTheme, and colorForState reads all three at call time.
     */
    public int upColor,downColor,flatColor;
    /**
     * Last quote passed to setTickData; it stays null until then, and updateTickPrices and
     * openProductSelect read it without a null check.
     */
    public DataItemDetail itemDetail;
    /**
     * Stays portrait unless XML supplies screen_orientation; any other value selects the landscape
     * layout, but the product name views are looked up only for exactly ORIENTATION_LANDSCAPE.
     */
    public int orientation=Configuration.ORIENTATION_PORTRAIT;
    public String source="fromChart";
    /**
     * Overwritten from itemDetail on every openProductSelect call; selectZone simply mirrors zone.
     */
    public int zone,selectZone=0,codeId;

    /**
     * Static entry that forwards to the private openProductSelect, so callers holding an instance
     * can trigger it.
     */
    public static void openProductSelectOf(ChartPriceBar2 instance){
        instance.openProductSelect();
    }

    private void openProductSelect() {
        // product selection is not offered in this build configuration
        if( BuildEnv.getConfigValue()==33){
            return;
        }
        // A quote must have been stored; a CodeId of 0 ends the method without opening the
        // selection screen.
        codeId = itemDetail.getInt("CodeId");
        zone = itemDetail.getInt("Zone");
        selectZone = zone;
        if (codeId == 0) {
            return;
        }
        // The current activity is cast to BaseActivity and receives the source tag, product code
        // and zone.
        ActivityManager.showProductSelectActivity((BaseActivity)AppActivities.getSingleton().currentActivity(),source,codeId,selectZone);

    }

    /**
     * The code-only constructor passes null attributes, so orientation stays portrait and the
     * portrait layout is used.
     */
    public ChartPriceBar2(Context context) {
        super(context);
        initViews(context, null);
    }
    public ChartPriceBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }
    public ChartPriceBar2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context,attrs);
    }

    /**
     * Order matters: orientation must be read before inflating, because it picks the layout and
     * decides which views exist.
     */
    private void initViews(Context context, AttributeSet attrs){
        if( attrs!=null ) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ChartPriceBar2);
            if( ta.hasValue(R.styleable.ChartPriceBar2_screen_orientation) ){
                orientation = ta.getInt(R.styleable.ChartPriceBar2_screen_orientation, Configuration.ORIENTATION_PORTRAIT);
            }
            // The TypedArray is recycled once the one attribute is read, as Android requires for
            // styled-attribute arrays.
            ta.recycle();
        }

        int layoutId = R.layout.chart_price_bar_port;
        if( orientation != Configuration.ORIENTATION_PORTRAIT){
            //横屏
            layoutId = R.layout.chart_price_bar_land;
        }
        // With attachToRoot true the layout's children are added to this view, and inflate returns
        // this view, so the lookups below search those children.
        View view = LayoutInflater.from(context).inflate(layoutId, this, true);

        rootView = view.findViewById(R.id.chart_price_bar_root);
        newPriceView = view.findViewById(R.id.price_new);
        timeView = view.findViewById(R.id.price_time);
        rangeView = view.findViewById(R.id.price_range);
        percentView = view.findViewById(R.id.price_precent);
        openView = view.findViewById(R.id.price_open);
        highView = view.findViewById(R.id.price_high);
        closeView =  view.findViewById(R.id.price_close);
        lowView = view.findViewById(R.id.price_low);

        // In portrait these lookups are skipped and both name views stay null, which is why every
        // later use checks them.
        if( orientation== Configuration.ORIENTATION_LANDSCAPE){
            //横屏
            productNameView = view.findViewById(R.id.product_name);
            productSubNameView = view.findViewById(R.id.product_sub_name);
        }
        // The medium typeface is applied only when GTConfig has one; otherwise the fonts from the
        // layout remain.
        if (GTConfig.instance().typefaceMedium != null) {
            newPriceView.setTypeface(GTConfig.instance().typefaceMedium);
            rangeView.setTypeface(GTConfig.instance().typefaceMedium);
            percentView.setTypeface(GTConfig.instance().typefaceMedium);

            openView.setTypeface(GTConfig.instance().typefaceMedium);
            highView.setTypeface(GTConfig.instance().typefaceMedium);
            lowView.setTypeface(GTConfig.instance().typefaceMedium);
            closeView.setTypeface(GTConfig.instance().typefaceMedium);
        }
        // Theme colours are captured once here; later ColorTheme changes are not picked up, except
        // flatColor through applyTheme.
        upColor = ColorTheme.getInstance().upColor;
        downColor = ColorTheme.getInstance().downColor;
        flatColor = ColorTheme.getInstance().themeColorB;

        // Only the landscape product name is made clickable, since portrait has no such view.
        if( productNameView != null) {
            productNameView.setOnClickListener(new PriceBarClickListener(this));
        }
    }
    //行情
    public void setTickData(DataItemDetail tickData) {
        // A null quote is ignored, so the previous itemDetail and everything on screen stay as
        // they were.
        if (null == tickData) return;
        this.itemDetail = tickData;

        if (productNameView!= null) {
            productNameView.setText(DataManager.getInstance().getDisplayName(itemDetail));
        }
        if( productSubNameView!=null){
            productSubNameView.setText(itemDetail.getString("SubSymbolName"));
        }
        newPriceView.setText(tickData.getString("CurPrice"));//产品最新价
        int newPricecolor = flatColor;

        // CurPriceState -1 picks downColor and 1 picks upColor; 0 and any other value leave the
        // flat colour.
        switch (tickData.getInt("CurPriceState")) {//最新价颜色
            case 0:
                newPricecolor = this.flatColor;
                break;
            case -1:
                newPricecolor = downColor;
                break;
            case 1:
                newPricecolor = upColor;
                break;
        }
        newPriceView.setTextColor(newPricecolor);

        // The frozen check comes after the latest price update, so the headline price keeps
        // ticking while the other fields hold.
        if (tickFrozen) {
            return;
        }

        // The sign is taken from the first character of the Rise string: "-0.12" gives -1, "+0.12"
        // gives 1, and an unsigned "0.00" stays 0.
        int risingStatus = 0;
        if(this.itemDetail.getString("Rise").startsWith("-"))
            risingStatus = -1;
        else if(this.itemDetail.getString("Rise").startsWith("+"))
            risingStatus = 1;
        rangeView.setText(this.itemDetail.getString("Rise"));//涨跌额
        ColorTheme.getInstance().setSignTextColor(rangeView, risingStatus);

        // The final else resets to 0 because risingStatus still holds the Rise result; without it,
        // Rise "+0.5" with Percent "0.00" would colour the percent as rising.
        if(this.itemDetail.getString("Percent").startsWith("-"))
            risingStatus = -1;
        else if(this.itemDetail.getString("Percent").startsWith("+"))
            risingStatus = 1;
        else
            risingStatus = 0;
        // The percent string is shown as received, with only "%" appended.
        percentView.setText(this.itemDetail.getString("Percent")+"%");//涨跌百分比
        ColorTheme.getInstance().setSignTextColor(percentView, risingStatus);

        // The time and OHLC labels are re-rendered from the same stored item just assigned above.
        updateTickPrices();
    }

    /**
     * Needs itemDetail to be set. Each label is built as a localized header plus a value, with the
     * header coloured fixed grey and the value bold and coloured by its state.
     */
    public void updateTickPrices() {
        // Time is held in seconds and formatted by secToTime.
        timeView.setText(StringFormatter.instance().secToTime(itemDetail.getInt("Time")));

        float ftCur;
        float ftPre;
        int nUpDownState;
        SpannableString mSpanString;
        StyleSpan styleSpan;
        ForegroundColorSpan fcspScolor = null;
        String textColor1 = "#878C9C";

        String szHead = AppMain.getAppString(R.string.chart_price_open);
        String szTmp = szHead + itemDetail.getString("OpenPrice");
        mSpanString = new SpannableString(szTmp);
        fcspScolor = new ForegroundColorSpan(Color.parseColor(textColor1));//开盘描述被#878C9C色覆盖
        // The spans cover exactly [0, header length) for the header and [header length, end) for
        // the value, so the two colours never overlap.
        mSpanString.setSpan(fcspScolor, 0, szHead.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The open value's colour comes from the quote's own OpenPriceState through colorForState.
        fcspScolor = new ForegroundColorSpan(colorForState(itemDetail.getInt("OpenPriceState")));//开盘价被状态覆盖
        mSpanString.setSpan(fcspScolor, szHead.length(), szTmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styleSpan = new StyleSpan(android.graphics.Typeface.BOLD);
        mSpanString.setSpan(styleSpan, szHead.length(), szTmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        openView.setText(mSpanString);

        szHead = AppMain.getAppString(R.string.chart_price_close);
        szTmp = szHead + itemDetail.getString("ClosePrice");
        mSpanString = new SpannableString(szTmp);
        // Close has no state field read here, so its colour is derived: with ClosePrice 10.00, a
        // CurPrice of 10.50 gives 1 (up) and 9.80 gives -1 (down).
        ftCur = DoubleConverter.toFloatData(itemDetail.getString("CurPrice"));
        ftPre = DoubleConverter.toFloatData(itemDetail.getString("ClosePrice"));
        nUpDownState = 0;
        // A ClosePrice that parses to 0 or less leaves the state at 0, so the value is drawn flat.
        if (ftPre > 0) {
            if (ftCur > ftPre) {
                nUpDownState = 1;
            } else if (ftCur < ftPre) {
                nUpDownState = -1;
            }
        }
        fcspScolor = new ForegroundColorSpan(Color.parseColor(textColor1));
        mSpanString.setSpan(fcspScolor, 0, szHead.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fcspScolor = new ForegroundColorSpan(colorForState(nUpDownState));
        mSpanString.setSpan(fcspScolor, szHead.length(), szTmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styleSpan = new StyleSpan(android.graphics.Typeface.BOLD);
        mSpanString.setSpan(styleSpan, szHead.length(), szTmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        closeView.setText(mSpanString);

        szHead = AppMain.getAppString(R.string.chart_price_high);
        szTmp = szHead + itemDetail.getString("HighPrice");
        mSpanString = new SpannableString(szTmp);
        fcspScolor = new ForegroundColorSpan(Color.parseColor(textColor1));
        mSpanString.setSpan(fcspScolor, 0, szHead.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // High and low take their colours from HighPriceState and LowPriceState, as open does.
        fcspScolor = new ForegroundColorSpan(colorForState(itemDetail.getInt("HighPriceState")));
        mSpanString.setSpan(fcspScolor, szHead.length(), szTmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styleSpan = new StyleSpan(android.graphics.Typeface.BOLD);
        mSpanString.setSpan(styleSpan, szHead.length(), szTmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        highView.setText(mSpanString);

        szHead = AppMain.getAppString(R.string.chart_price_low);
        szTmp = szHead + itemDetail.getString("LowPrice");
        mSpanString = new SpannableString(szTmp);
        fcspScolor = new ForegroundColorSpan(Color.parseColor(textColor1));
        mSpanString.setSpan(fcspScolor, 0, szHead.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fcspScolor = new ForegroundColorSpan(colorForState(itemDetail.getInt("LowPriceState")));
        mSpanString.setSpan(fcspScolor, szHead.length(), szTmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styleSpan = new StyleSpan(android.graphics.Typeface.BOLD);
        mSpanString.setSpan(styleSpan, szHead.length(), szTmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lowView.setText(mSpanString);
    }


    /**
     * Fills the fields from a chart bar model rather than the live quote; the latest price and
     * product name are not touched.
     */
    public void setCursorData(double dPreClose, GTTKDataModel model, ProductPrecision prodPrecision){
        // A null model shows "---" in every field this method writes and stops there.
        if( model == null ){
            timeView.setText("---");
            openView.setText("---");
            closeView.setText("---");
            highView.setText("---");
            lowView.setText("---");
            percentView.setText("---");
            rangeView.setText("---");
            return;
        }

        Periodicity periodicity = ChartConfig.getInstance().getChartPeriodicity();
        // For native k-line types 5, 6 and 7 the time is blanked; every other periodicity shows
        // model.priceTime in seconds.
        if( periodicity.getNativeKLineType()==5
                || periodicity.getNativeKLineType()==6
                || periodicity.getNativeKLineType()==7
        ) {
            timeView.setText("");
        }else{
            timeView.setText(StringFormatter.instance().secToTime(model.priceTime));
        }

        // The change is formatted with the product's precision, and a "+" is added only when it is
        // strictly positive, so a zero change gets no sign.
        String sSign = "";
        String tmp = prodPrecision.format(model.changePrice);
        if( model.changePrice > 0.0d )
            sSign = "+";
        tmp = sSign + tmp;
        rangeView.setText(tmp);
        setChangeColor(model.changePrice,rangeView);

        // The range is rounded to a two-decimal string first: "1.23" shows as "+1.23%", and both
        // "0.00" and "-0.00" show as "0.00%".
        tmp = DoubleConverter.to2Decimal(model.range);
        if(tmp.equals("0.00") || tmp.equals("-0.00"))
            percentView.setText("0.00"+"%");
        else{
            if(Double.parseDouble(tmp) > 0) {
                percentView.setText("+" + tmp + "%");
            }else {
                percentView.setText(tmp + "%");
            }
        }
        // Colouring uses the unrounded model.range, so a value displayed as 0.00% can still be
        // coloured up or down.
        setChangeColor(model.range,percentView);

        // All four prices are compared against the same previous close, unlike the live path,
        // which reads a state per field.
        setPriceSpan(dPreClose, model.openPrice, AppMain.getAppString(R.string.chart_price_open),openView, prodPrecision);
        setPriceSpan(dPreClose, model.lastPrice, AppMain.getAppString(R.string.chart_price_close),closeView,prodPrecision);
        setPriceSpan(dPreClose, model.highPrice, AppMain.getAppString(R.string.chart_price_high),highView,prodPrecision);
        setPriceSpan(dPreClose, model.lowPrice, AppMain.getAppString(R.string.chart_price_low),lowView,prodPrecision);
    }

    /**
     * Positive values get upColor and negative values get downColor, read fresh from ColorTheme;
     * zero gets ColorTheme's flatColor, not this view's flatColor set by applyTheme.
     */
    public void setChangeColor(double dValue,TextView textView){
        int changeColor = ColorTheme.getInstance().flatColor;
        if(dValue > 0.0d){
            changeColor = ColorTheme.getInstance().upColor;
        }else if(dValue < 0.0d){
            changeColor = ColorTheme.getInstance().downColor;
        }
        textView.setTextColor(changeColor);
    }

    /**
     * With dPreClose 100, a value of 101 gives 1 (up) and 99 gives -1 (down); a dPreClose of 0 or
     * less keeps the value flat.
     */
    public void setPriceSpan(double dPreClose, double dCurrentValue, String szHead, TextView textView,ProductPrecision prodPrecision){
        int nUpDownState = 0;
        if (dPreClose > 0) {
            if (dCurrentValue > dPreClose) {
                nUpDownState = 1;
            } else if (dCurrentValue < dPreClose) {
                nUpDownState = -1;
            }
        }

        String szTmp = szHead + prodPrecision.format(dCurrentValue);
        SpannableString mSpanString = new SpannableString(szTmp);

        // Here the header uses the theme's themeColorC, whereas updateTickPrices uses the fixed
        // grey.
        ForegroundColorSpan fcspScolor = new ForegroundColorSpan(ColorTheme.getInstance().themeColorC);
        mSpanString.setSpan(fcspScolor, 0, szHead.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        fcspScolor = new ForegroundColorSpan(colorForState(nUpDownState));
        mSpanString.setSpan(fcspScolor, szHead.length(), szTmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan styleSpan = new StyleSpan(android.graphics.Typeface.BOLD);
        mSpanString.setSpan(styleSpan, szHead.length(), szTmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(mSpanString);
    }


    /**
     * Sets the background, the product name colour and icon, and flatColor for the chosen theme,
     * then re-runs setTickData so the latest price is recoloured; with no stored quote, that call
     * does nothing.
     */
    public void applyTheme(boolean isNight){
        if( isNight) {
            rootView.setBackgroundColor(getResources().getColor(R.color.color_night_bg));
            if (productNameView != null) {
                productNameView.setTextColor(getResources().getColor(R.color.color_f));
                productNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_icon_chart_pro_night, 0);
            }
            // The time colour is the same in both themes.
            timeView.setTextColor(getResources().getColor(R.color.color_c));

            flatColor = ColorTheme.getInstance().themeColorE;
        }else{
            rootView.setBackgroundColor(getResources().getColor(R.color.color_light_bg));
            if (productNameView != null) {
                productNameView.setTextColor(getResources().getColor(R.color.color_b));
                productNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_icon_chart_pro, 0);
            }
            timeView.setTextColor(getResources().getColor(R.color.color_c));

            flatColor = ColorTheme.getInstance().themeColorB;
        }

        setTickData(itemDetail);
    }

    /**
     * -1 maps to downColor and 1 to upColor; any other state uses flatColor as it stands at call
     * time, so a theme change shows only on the next render.
     */
    public int colorForState(int curState){
        int color = flatColor;
        switch( curState ){
            case -1:
                color = downColor;
                break;
            case 1:
                color = upColor;
                break;
        }
        return color;
    }
}
