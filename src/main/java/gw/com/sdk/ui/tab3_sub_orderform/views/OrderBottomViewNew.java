/*
 * Builds a stop-loss / take-profit entry panel whose two NumericEdit fields take either prices or
 * point distances, depending on orderTitleType. setProductInfo or setTradeData stores the
 * product's range model and lot volume and then calls updateRanges. updateRanges gets the expected
 * loss and win from AppTerminal's CaclLimitExpectProfit, using the shared calcParams JSON, and
 * writes them into the range labels. It also sets the min, max, step and digit limits of the
 * inputs for the active mode. A click on the price or point tab switches the mode, re-ranges and
 * converts the entered text, and checkErrorMsg validates the entries against the active mode's
 * bounds. The Handler is rebuilt on attach and cleared on detach, so posted refreshes only happen
 * while the view is attached.
 */
package gw.com.sdk.ui.tab3_sub_orderform.views;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.annotation.SuppressLint;

import com.app.sdk.R;

import www.com.library.app.AppContances;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.ui.views.NumericEdit;
import gw.com.sdk.ui.views.TitleRangeView;

import app.dialog.NoteDialog;
import app.order.pending.OrderPriceHelper;
import app.order.pending.OrderProductInfo;
import app.orderform.listeners.LossInputWatcher;
import app.orderform.listeners.OrderBottomHandler;
import app.orderform.listeners.OrderDialogShowListener;
import app.orderform.listeners.WinInputWatcher;

import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.DoubleConverter;
import www.com.library.view.NumberInput;
import www.com.library.view.TintImageView;

/**
 * Clicks on the two in-layout mode titles and on the external tab views from setPriceTypeView all
 * come to onClick, which forwards them to handleClick.
 */
public class OrderBottomViewNew extends LinearLayout implements View.OnClickListener {

    /**
     * With MARKET_ORDER_MODIFY, updateRanges uses one shared label key for both the loss and the
     * win range text instead of separate keys.
     */
    public enum OrderSourceType{
        COMMON,
        MARKET_ORDER_MODIFY;
    }

    /**
     * These static helpers let code outside the class reach the private calculateExpect,
     * updateRanges and dialog members; each forwards directly with no extra logic.
     */
    public static void calculateExpectOf(OrderBottomViewNew view) {
        view.calculateExpect();
    }

    public static void refreshExpectOf(OrderBottomViewNew view,boolean refresh) {
        view.updateRanges(refresh);
    }

    public static NoteDialog getDialog(OrderBottomViewNew view) {
        return view.dialog;
    }

    /**
     * A mode switch happens only when the clicked id is a mode title different from the current
     * mode. Clicking the mode that is already active skips the conversion but still clears focus,
     * notifies both listeners and repaints the tabs.
     */
    public void handleClick(View view) {
        if (view.getId() == R.id.morder_title_expire_price && orderTitleType != AppContances.ORDER_TITLE_PRICE) {
            orderTitleType = AppContances.ORDER_TITLE_PRICE;

            lossInput.setPointVisible(View.GONE);
            winInput.setPointVisible(View.GONE);

            // updateRanges runs before the conversion, so the new mode's limits are already
            // installed on the inputs when the converted text is written into them.
            updateRanges(true);
            convertPointsToPrices();


        } else if (view.getId() == R.id.morder_title_expire_point && orderTitleType != AppContances.ORDER_TITLE_POINT) {
            orderTitleType = AppContances.ORDER_TITLE_POINT;

            lossInput.setPointVisible(View.GONE);
            winInput.setPointVisible(View.GONE);

            updateRanges(true);
            convertPricesToPoints();

        }
        // These steps run for every click, including clicks whose id matches neither mode title.
        clearInputFocus();
        if (clearFocusListener != null) {
            clearFocusListener.onClearFocus();
        }
        if (errorCheckListener != null) {
            errorCheckListener.onErrorCheck();
        }
        // updateTabHighlight dereferences priceTypeView and pointTypeView, so setPriceTypeView
        // must have been called before any click arrives.
        updateTabHighlight(view);
    }

    private void setViewVisible(View view, boolean flag) {
        view.setVisibility(flag ? VISIBLE : GONE);
    }

    /**
     * Clears focus on the inner NumberInput widgets, which are the ones that receive the listener
     * from setFocusChange.
     */
    public void clearInputFocus() {
        getLossInput().clearFocus();
        getWinInput().clearFocus();
    }

    /**
     * 价格点数转换，根据录入的点数，转换为价格
     */
    private void convertPointsToPrices() {
        String value1 = "";

        // An empty or zero entry, as judged by checkEmptyOrZero with hideVisibility, is reset to
        // "" rather than converted. Loss and win are handled independently, so one side can be
        // cleared while the other is converted.
        if (lossInput.isEmpty() || lossInput.checkEmptyOrZero(hideVisibility)) {
            value1 = "";
            lossInput.setText(value1);
        } else {
            // 计算点数对应的价格
            value1 = OrderPriceHelper.convertStopLossPointToPrice(lossInput.getValueString(), tradeRangeModel );
            Logger.e("changePointToPrice 止损点转换成价格 value1 = " + value1);
            lossInput.setText(value1 + "");
        }


        if (winInput.isEmpty() || winInput.checkEmptyOrZero(hideVisibility)) {
            value1 = "";
            winInput.setText(value1);
        } else {
            value1 = OrderPriceHelper.convertTakeProfitPointToPrice(winInput.getValueString(), tradeRangeModel );
            Logger.e("changePointToPrice 止盈点转换成价格 value1 = " + value1);
            winInput.setText(value1 + "");
        }
    }

    /**
     * 价格点数转换，根据录入的价格，转换为点数
     */
    private void convertPricesToPoints() {
        String value1 = "";

        // Mirrors convertPointsToPrices in the opposite direction, with the same rule that empty
        // or zero entries are cleared instead of converted.
        if (lossInput.isEmpty() || lossInput.checkEmptyOrZero(hideVisibility)) {
            value1 = "";
            lossInput.setText(value1);
        } else {
            value1 = OrderPriceHelper.convertStopLossPriceToPoint(lossInput.getValueString(), tradeRangeModel );
            Logger.e("changePointToPrice 止损价格转换成点数 value1 = " + value1);
            lossInput.setText(value1 + "");
        }

        if (winInput.isEmpty() || winInput.checkEmptyOrZero(hideVisibility)) {
            value1 = "";
            winInput.setText(value1);
        } else {
            value1 = OrderPriceHelper.convertTakeProfitPriceToPoint(winInput.getValueString(), tradeRangeModel );
            Logger.e("changePointToPrice 止盈价格转换成点数 value1 = " + value1);
            winInput.setText(value1 + "");
        }
    }

    /**
     * 根据录入的价格/点数，计算预期止损/止盈, 点数模式数据源
     */
    private void getCalculatePointData(){
        // In point mode the inputs hold distances, but the calculation is fed prices, so both
        // entries are converted to prices first. The calculation and the expectLoss/expectWin
        // updates only run while lossInput is visible; otherwise the earlier expectations are
        // kept.
        try {
            String stopLoss = lossInput.getValueString();
            String stopProfit = winInput.getValueString();

            stopLossText = OrderPriceHelper.convertStopLossPointToPrice(stopLoss, tradeRangeModel );
            stopProfitText = OrderPriceHelper.convertTakeProfitPointToPrice(stopProfit, tradeRangeModel );

            if (lossInput.getVisibility() == VISIBLE) {
                // calcParams is one reused object, so each put overwrites the key left by the
                // previous calculation rather than adding a new one.
                calcParams.put("Direction", tradeRangeModel.action); // 买卖方向
                calcParams.put("CodeId", Long.parseLong(tradeRangeModel.codeId)); // 商品id
                // A non-empty openPriceOverride from setProductInfo replaces the model's price as
                // the open price; null or "" falls back to tradeRangeModel.price.
                if (TextUtils.isEmpty(openPriceOverride)) {
                    calcParams.put("OpenPrice", tradeRangeModel.price); // 开仓价格
                }else{
                    calcParams.put("OpenPrice", openPriceOverride); // 开仓价格
                }
                calcParams.put("Volume", volume); // 手数
                calcParams.put("StopLoss", stopLossText); // 止损价格，字符串
                calcParams.put("StopProfit", stopProfitText);// 止盈价格，字符串

                // A null or empty result sets both expectations to "0.0". A non-empty result is
                // parsed as JSON, and any key it lacks leaves that expectation at its previous
                // value.
                String profit = AppTerminal.instance().CaclLimitExpectProfit(calcParams.toString());
                if (!TextUtils.isEmpty(profit)) {
                    JSONObject profitData = new JSONObject(profit);
                    if (profitData.has("expect_loss"))
                        expectLoss = profitData.getString("expect_loss");
                    if (profitData.has("expect_win"))
                        expectWin = profitData.getString("expect_win");
                } else {
                    //计算失败
                    expectLoss = "0.0";
                    expectWin = "0.0";
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            expectLoss = "0.0";
            expectWin = "0.0";
        }
    }

    /**
     * 根据录入的价格/点数，计算预期止损/止盈, 价格模式数据源
     */
    private void getCalculatePriceData(){
        try {
            String stopLoss = lossInput.getValueString();
            String stopProfit = winInput.getValueString();

            // In price mode the raw entries are already prices, so they go into the request
            // unchanged; the rest matches getCalculatePointData.
            stopLossText = stopLoss;
            stopProfitText = stopProfit;

            if (lossInput.getVisibility() == VISIBLE) {
                calcParams.put("Direction", tradeRangeModel.action); // 买卖方向
                calcParams.put("CodeId", Long.parseLong(tradeRangeModel.codeId)); // 商品id
                if (TextUtils.isEmpty(openPriceOverride)) {
                    calcParams.put("OpenPrice", tradeRangeModel.price); // 开仓价格
                }else{
                    calcParams.put("OpenPrice", openPriceOverride); // 开仓价格
                }
                calcParams.put("Volume", volume); // 手数
                calcParams.put("StopLoss", stopLossText); // 止损价格，字符串
                calcParams.put("StopProfit", stopProfitText);// 止盈价格，字符串

                Logger.d("calculateLossAndWin", "getCalculatePriceData.before.mCalProfitJson=" + calcParams.toString());
                String profit = AppTerminal.instance().CaclLimitExpectProfit(calcParams.toString());
                Logger.d("calculateLossAndWin", "getCalculatePriceData.after.profit=" + profit);
                if (!TextUtils.isEmpty(profit)) {
                    JSONObject profitData = new JSONObject(profit);
                    if (profitData.has("expect_loss"))
                        expectLoss = profitData.getString("expect_loss");
                    if (profitData.has("expect_win"))
                        expectWin = profitData.getString("expect_win");
                } else {
                    //计算失败
                    expectLoss = "0.0";
                    expectWin = "0.0";
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            expectLoss = "0.0";
            expectWin = "0.0";
        }
    }

    /**
     * Returns the inner widget, which is the one compared against in onFieldFocusChange and the
     * one that gets the focus listener.
     */
    public NumberInput getLossInput() {
        return lossInput.getNumericInput();
    }

    /**
     * 获取止损点数字符串
     */
    public String getLossPoint() {
        // Always answers in points: the text is returned as entered in point mode and converted
        // from a price in price mode.
        if (isPointMode()) {
            return lossInput.getValueString();
        } else {
            return OrderPriceHelper.convertStopLossPriceToPoint(lossInput.getValueString(), tradeRangeModel );
        }
    }

    /**
     * 获取止损价格字符串
     */
    public String getLossPrice() {
        if (isPointMode()) {
            // In point mode an empty or zero entry is returned as its raw text, which can be "" or
            // a zero string, without conversion. Only a non-zero entry is converted to a price.
            if (lossInput.isEmpty() || lossInput.checkEmptyOrZero(hideVisibility)) {
                return lossInput.getValueString();
            } else {
                String p = OrderPriceHelper.convertStopLossPointToPrice(lossInput.getValueString(), tradeRangeModel );
                return p + "";
            }
        } else {
            return lossInput.getValueString();
        }
    }
    /**
     * 是否选择了点数
     */
    public boolean getPointType() {
        // Gives the same answer as isPointMode.
        return orderTitleType == AppContances.ORDER_TITLE_POINT;
    }

    public OrderProductInfo getTradeRangeModel() {
        return tradeRangeModel;
    }

    public NumberInput getWinInput() {
        return winInput.getNumericInput();
    }

    /**
     * 获取止盈点数字符串
     */
    public String getWinPoint() {
        // Same rule as getLossPoint, applied to the take-profit field with the take-profit
        // conversion.
        if (isPointMode()) {
            return winInput.getValueString();
        } else {
            return OrderPriceHelper.convertTakeProfitPriceToPoint(winInput.getValueString(), tradeRangeModel );
        }
    }

    /**
     * 获取止盈价格字符串
     */
    public String getWinPrice() {
        if (isPointMode()) {
            // Same rule as getLossPrice, applied to the take-profit field.
            if (winInput.isEmpty() || winInput.checkEmptyOrZero(hideVisibility)) {
                return winInput.getValueString();
            } else {
                String p = OrderPriceHelper.convertTakeProfitPointToPrice(winInput.getValueString(), tradeRangeModel );
                return p + "";
            }
        } else {
            return winInput.getValueString();
        }
    }

    public boolean isPointMode() {
        return orderTitleType == AppContances.ORDER_TITLE_POINT;
    }

    /**
     * 清空止损/止盈输入框
     */
    public void clearInputs() {
        lossInput.setText("");
        winInput.setText("");
    }

    public int getFoldViewVisibility(){
        return lossContainer.getVisibility();
    }

    /**
     * Point mode checks the entry against minPoint..maxPoint, which both fields share; price mode
     * uses the stop-loss price bounds. checkErrorMsg treats "" as valid.
     */
    private String getLossErrorMsg() {
        if (isPointMode()) {
            return OrderPriceHelper.getStopLossRangeError(tradeRangeModel.minPoint, tradeRangeModel.maxPoint, lossInput.getValueString());
        }
        return OrderPriceHelper.getStopLossRangeError(tradeRangeModel.stopLossLow, tradeRangeModel.stopLossHigh, lossInput.getValueString());
    }

    /**
     * Take-profit counterpart of getLossErrorMsg; point mode uses the same shared
     * minPoint..maxPoint bounds.
     */
    private String getWinErrorMsg() {
        if (isPointMode()) {
            return OrderPriceHelper.getTakeProfitRangeError(tradeRangeModel.minPoint, tradeRangeModel.maxPoint, winInput.getValueString());
        }
        return OrderPriceHelper.getTakeProfitRangeError(tradeRangeModel.takeProfitLow, tradeRangeModel.takeProfitHigh, winInput.getValueString());
    }

    /**
     * Picks the data source by the current mode, so orderTitleType must already hold the new mode
     * when updateRanges calls this.
     */
    private void calculateExpect() {
        if(isPointMode()) {
            getCalculatePointData();
        } else {
            getCalculatePriceData();
        }
    }

    // 根据当前价格/点数模式切换选中图标
    private void updateSwitchIcons() {
        if (orderTitleType == AppContances.ORDER_TITLE_POINT) {
            pointSwitchIcon.setImageResource(R.mipmap.a_icon_choose);
            priceSwitchIcon.setImageResource(R.mipmap.a_icon_unchoose);
        } else {
            pointSwitchIcon.setImageResource(R.mipmap.a_icon_unchoose);
            priceSwitchIcon.setImageResource(R.mipmap.a_icon_choose);
        }
    }

    /**
     * In point mode, focus changes on either field (gained or lost, since hasFocus is not read)
     * rewrite the field with its getTextValue. Price mode and other views are left alone.
     */
    public void onFieldFocusChange(View view, boolean hasFocus) {
        if (view == getLossInput() && getPointType()) {
            getLossInput().setText(getLossInput().getTextValue());
        } else if (view == getWinInput() && getPointType()) {
            getWinInput().setText(getWinInput().getTextValue());
        }
    }


    public interface ClearFocusListener {
        void onClearFocus();
    }

    public interface ErrorCheckListener {
        void onErrorCheck();
    }

    /**
     * 关闭资讯窗口
     */
    public void dismissDialog() {
        // Nulling the field means the dialog from initView is not rebuilt: later getDialog calls
        // return null.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops queued messages so nothing reaches the view after detach. updateRanges checks for
        // null, so forced refreshes are skipped until the view is attached again.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recreates the Handler only when onDetachedFromWindow cleared it; on first attach the
        // field initializer has already made one.
        if (handler == null) {
            handler = new OrderBottomHandler(OrderBottomViewNew.this);
        }
    }

    public OrderSourceType fromType = OrderSourceType.COMMON;

    public void setFromType(OrderSourceType type){
        this.fromType = type;
    }

    public void setClearFocusLisenter(ClearFocusListener lisenter) {
        clearFocusListener = lisenter;
    }

    public void setErrorCheckLisenter(ErrorCheckListener lisenter) {
        errorCheckListener = lisenter;
    }

    public void setFocusChange(OnFocusChangeListener focusChangeListener) {
        lossInput.getNumericInput().setOnFocusChangeListener(focusChangeListener);
        winInput.getNumericInput().setOnFocusChangeListener(focusChangeListener);
    }

    public DataItemDetail productDetail;

    public OrderProductInfo tradeRangeModel; // 交易范围对象

    @SuppressLint("HandlerLeak")
    public Handler handler = new OrderBottomHandler(OrderBottomViewNew.this);

    /* view */
    public Context context;
    public LayoutInflater inflater;

    /**
     * Both fields are set in initView and assumed non-null by almost every method.
     */
    public NumericEdit lossInput = null; // 止损
    public NumericEdit winInput = null; // 止盈

    public TitleRangeView lossRangeView;
    public TitleRangeView winRangeView;

    public View lossContainer;
    public View winContainer;
    public View lossLeftText;//需要展示dialog的文字
    public View winLeftText;

    public View pointContainer;
    public TextView priceTypeView;
    public TextView pointTypeView;
    public TintImageView priceSwitchIcon;
    public TintImageView pointSwitchIcon;

    public NoteDialog dialog;

    public ClearFocusListener clearFocusListener;
    public ErrorCheckListener errorCheckListener;

    /**
     * Stays null unless the four-argument setProductInfo passes a value; each setProductInfo call
     * overwrites it, even with null.
     */
    public String openPriceOverride;

    //交易手数
    public String volume;
    // 计算预期盈亏时提交的止损/止盈价格
    public String stopLossText;
    /**
     * Holds the price text most recently sent as StopProfit, which is a converted value in point
     * mode.
     */
    public String stopProfitText;

    /**
     * Passed to every checkEmptyOrZero test, and no shown code changes it from GONE.
     */
    public int hideVisibility = View.GONE; // 止损或止盈点是否0,判断是否显示0.0000
    public String expectLoss; // 预计止损
    public String expectWin; // 预计止盈

    /**
     * Filled by getCalculatePointData and getCalculatePriceData just before each
     * CaclLimitExpectProfit call.
     */
    public JSONObject calcParams = new JSONObject(); // 计算止损/预计金额定义

    // 当前选择的价格点数
    public int orderTitleType = AppContances.ORDER_TITLE_PRICE;

    public OrderBottomViewNew(Context context) {
        super(context);
        initView(context);
    }

    public OrderBottomViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderBottomViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Inflating without a parent means the layout root's own layout attributes are not
        // applied; addView then attaches it with default LinearLayout parameters.
        View view = inflater.inflate(R.layout.order_bottom_view_new,null,false);
        addView(view);

        priceSwitchIcon = view.findViewById(R.id.morder_type_switch_price);
        pointSwitchIcon = view.findViewById(R.id.morder_type_switch_point);

        lossRangeView = view.findViewById(R.id.morder_title_loss);
        winRangeView = view.findViewById(R.id.morder_title_win);

        lossInput = view.findViewById(R.id.morder_input_loss);
        winInput = view.findViewById(R.id.morder_input_win);

        lossContainer = view.findViewById(R.id.morder_container_loss);
        winContainer = view.findViewById(R.id.morder_container_win);

        lossLeftText = view.findViewById(R.id.morder_input_loss_left_text);
        winLeftText = view.findViewById(R.id.morder_input_win_left_text);

        pointContainer = view.findViewById(R.id.morder_container_point);

        view.findViewById(R.id.morder_title_expire_point).setOnClickListener(this);
        view.findViewById(R.id.morder_title_expire_price).setOnClickListener(this);


        lossRangeView.setTitleView(R.string.order_title_loss);
        lossRangeView.setTitleViewVisible(View.GONE);

        winRangeView.setTitleView(R.string.order_title_profit);
        winRangeView.setTitleViewVisible(View.GONE);

        lossInput.getNumericInput().setHint(R.string.order_title_empty);
        winInput.getNumericInput().setHint(R.string.order_title_empty);

        /* 设置输入框的监听事件 */
        lossInput.setAfterTextChangedListener(new LossInputWatcher(this));
        winInput.setAfterTextChangedListener(new WinInputWatcher(this));
        // Placeholder model until setTradeData supplies the real product; conversions and
        // calculations before that run against this empty instance.
        tradeRangeModel = new OrderProductInfo();

        NoteDialog.NoteDialogBuilder builder = new NoteDialog.NoteDialogBuilder();
        builder.setTitle(getResources().getString(R.string.order_title_loss_and_profit2));
        builder.setContent(getResources().getString(R.string.order_title_loss_and_profit_tips1));
        builder.setBtn2Text(getResources().getString(R.string.btn_know));
        // Built once per view; it is shown through the OrderDialogShowListener attached to both
        // left labels and released only by dismissDialog.
        dialog = builder.build(context);

        lossLeftText.setOnClickListener(new OrderDialogShowListener(this));
        winLeftText.setOnClickListener(new OrderDialogShowListener(this));

    }

    // 校验止损/止盈输入，返回第一条错误信息
    public String checkErrorMsg(){
        // Empty or zero entries are not validated and reset their range view to the default color.
        // If both fields fail, the loss message is returned and both views turn red; if only the
        // win fails, its message is returned. Returns "" when everything passes.
        String msg1 = "";
        String msg2 = "";
        if(!lossInput.isEmpty() && !lossInput.checkEmptyOrZero(hideVisibility)){
            msg1 = getLossErrorMsg();
            if(!"".equals(msg1)){
                lossRangeView.setErrorColor();
            }else{
                lossRangeView.setDefaultColor();
                msg1 = "";
            }
        }else{
            lossRangeView.setDefaultColor();
        }
        if(!winInput.isEmpty()&&!winInput.checkEmptyOrZero(hideVisibility)){
            msg2 = getWinErrorMsg();
            if(!"".equals(msg2)){
                winRangeView.setErrorColor();
                // The win message is used only when the loss side produced none, so the loss error
                // takes precedence.
                if("".equals(msg1)) {
                    msg1 = msg2;
                }
            }else{
                winRangeView.setDefaultColor();
            }
        }else{
            winRangeView.setDefaultColor();
        }
        return msg1;
    }

    /**
     * These external tab views share the click handling of the in-layout titles. Their ids must
     * match the mode-title ids, or clicks only clear focus and repaint.
     */
    public void setPriceTypeView(TextView priceTypeView, TextView pointTypeView) {
        this.priceTypeView = priceTypeView;
        this.pointTypeView = pointTypeView;

        priceTypeView.setOnClickListener(this);
        pointTypeView.setOnClickListener(this);
    }

    // 价格-点数tab进行变更 （点击）
    @Override
    public void onClick(View v) {
        handleClick(v);
    }

    //更新当前tab选中状态
    private void updateTabHighlight(View v){
        // Any id other than the price title highlights the point tab, so a click on an unrelated
        // view would also select point styling.
        if(v.getId()==R.id.morder_title_expire_price){
            priceTypeView.setTextColor(getResources().getColor(R.color.color_k));
            priceTypeView.setBackgroundResource(R.drawable.price_corner_bg_select);
            pointTypeView.setTextColor(getResources().getColor(R.color.color_h));
            pointTypeView.setBackgroundResource(R.drawable.price_corner_bg);
        }else{
            priceTypeView.setTextColor(getResources().getColor(R.color.color_h));
            priceTypeView.setBackgroundResource(R.drawable.price_corner_bg);
            pointTypeView.setTextColor(getResources().getColor(R.color.color_k));
            pointTypeView.setBackgroundResource(R.drawable.price_corner_bg_select);
        }
    }

    /**
     * Only toggles pointContainer; the mode and the inputs are unchanged.
     */
    public void setTitleShow(boolean showTitle){
        if (showTitle) {
            setViewVisible(pointContainer, true);
        } else {
            setViewVisible(pointContainer, false);
        }
    }

    /**
     * A null model is ignored completely, so neither detail nor volume is stored and no refresh
     * happens.
     */
    public void setTradeData(OrderProductInfo trModel, String validLots, DataItemDetail detail) {
        if (trModel != null) {
            productDetail = detail;

            tradeRangeModel = trModel;//更新止盈止损的范围

            this.volume = validLots;
            updateRanges(false);
        }
    }

    /**
     * Recomputes the expectations and rebuilds both range labels and input limits for the current
     * mode. Callers with forceUpdate true also post the handler refresh message.
     */
    private void updateRanges(boolean forceUpdate){
        calculateExpect();

        String expectLossStr = "";
        String expectWinStr = "";
        // Negative values move the sign in front of the dollar sign: "-12.5" becomes "-$12.5" and
        // "3" becomes "$3". A non-numeric, non-empty value makes Double.parseDouble throw here,
        // since this step is not caught.
        if (!TextUtils.isEmpty(expectLoss) && Double.parseDouble(expectLoss) < 0) {
            expectLossStr = "-$" + expectLoss.replace("-", "");
        } else if (!TextUtils.isEmpty(expectLoss)) {
            expectLossStr = "$" + expectLoss;
        }

        if (!TextUtils.isEmpty(expectWin) && Double.parseDouble(expectWin) < 0) {
            expectWinStr = "-$" + expectWin.replace("-", "");
        } else if (!TextUtils.isEmpty(expectWin)) {
            expectWinStr = "$" + expectWin;
        }


        Logger.i("expectLossStr="+expectLossStr);
        Logger.i("expectWinStr="+expectWinStr);

        String lossStr = "";
        String winStr = "";
        // Suffix keys are chosen by fromType; MARKET_ORDER_MODIFY uses the same key for both
        // labels.
        if(fromType== OrderSourceType.MARKET_ORDER_MODIFY){
            lossStr = context.getString(R.string.order_type_loss_and_win_key);
            winStr = context.getString(R.string.order_type_loss_and_win_key);
        }else {
            lossStr = context.getString(R.string.order_type_loss_key);
            winStr = context.getString(R.string.order_type_win_key);
        }
        // Point mode steps by 1.0 and bounds both inputs with the shared minPoint..maxPoint. Price
        // mode steps by pointToPrice and uses separate loss and profit price bounds.
        if (isPointMode()) {
            lossRangeView.setRangeViewNoBracket(
                    context.getString(R.string.order_type_modify_point_range),
                    DoubleConverter.toDoubleString(1,DoubleConverter.toDoubleData(tradeRangeModel.minPoint)),
                    DoubleConverter.toDoubleString(1,DoubleConverter.toDoubleData(tradeRangeModel.maxPoint) ) + context.getString(R.string.order_type_modify_point) + lossStr + expectLossStr);

            winRangeView.setRangeViewNoBracket(
                    context.getString(R.string.order_type_modify_point_range),
                    DoubleConverter.toDoubleString(1,DoubleConverter.toDoubleData(tradeRangeModel.minPoint)),
                    DoubleConverter.toDoubleString(1,DoubleConverter.toDoubleData(tradeRangeModel.maxPoint) ) + context.getString(R.string.order_type_modify_point) + winStr + expectWinStr);
            lossInput.setMinSteps(1.0);
            winInput.setMinSteps(1.0);
            lossInput.setMin(DoubleConverter.toDoubleData(tradeRangeModel.minPoint));
            lossInput.setMax(DoubleConverter.toDoubleData(tradeRangeModel.maxPoint));
            winInput.setMin(DoubleConverter.toDoubleData(tradeRangeModel.minPoint));
            winInput.setMax(DoubleConverter.toDoubleData(tradeRangeModel.maxPoint));

            // Digit limits come from the text of maxPoint. For "500.5": l=5, the dot is at index
            // 3, r=5-3-1=1, g=5-1-1=3, giving setDigits(5,3,1).
            if (tradeRangeModel.maxPoint.contains(".")) {
                int l = tradeRangeModel.maxPoint.length();
                int r = l - tradeRangeModel.maxPoint.indexOf(".")-1;
                int g = l - r - 1;
                lossInput.setDigits(l,g,1);
                winInput.setDigits(l,g,1);
            } else {
                // With no dot, for example "500", l=3, giving setDigits(3,3,0).
                int l = tradeRangeModel.maxPoint.length();
                lossInput.setDigits(l,l,0);
                winInput.setDigits(l,l,0);
            }

            lossInput.setDefalutValue(tradeRangeModel.defaultLossPoint);
            winInput.setDefalutValue(tradeRangeModel.defaultWinPoint);
        } else {
            lossRangeView.setRangeViewNoBracket(
                    context.getString(R.string.order_type_modify_price_range),
                    tradeRangeModel.stopLossLow,
                    tradeRangeModel.stopLossHigh + lossStr + expectLossStr);
            winRangeView.setRangeViewNoBracket(
                    context.getString(R.string.order_type_modify_price_range),
                    tradeRangeModel.takeProfitLow,
                    tradeRangeModel.takeProfitHigh + winStr + expectWinStr);
            // In price mode the step is one point expressed as a price.
            lossInput.setMinSteps(tradeRangeModel.pointToPrice);
            winInput.setMinSteps(tradeRangeModel.pointToPrice);
            lossInput.setMin(DoubleConverter.toFloatData(tradeRangeModel.stopLossLow));
            lossInput.setMax(DoubleConverter.toFloatData(tradeRangeModel.stopLossHigh));
            winInput.setMin(DoubleConverter.toFloatData(tradeRangeModel.takeProfitLow));
            winInput.setMax(DoubleConverter.toFloatData(tradeRangeModel.takeProfitHigh));

            // Price mode sizes the digits from the product's digits: with digits=5 the call is
            // setDigits(14,8,5).
            lossInput.setDigits(tradeRangeModel.digits+9,8,tradeRangeModel.digits);
            winInput.setDigits(tradeRangeModel.digits+9,8,tradeRangeModel.digits);

            lossInput.setDefalutValue(tradeRangeModel.stopLossDefault);
            winInput.setDefalutValue(tradeRangeModel.takeProfitDefault);
        }
        // removeMessages runs before sending, so repeated forced updates leave at most one pending
        // 5006 message queued.
        if(forceUpdate&&handler!=null) {
            handler.removeMessages(5006);
            handler.sendEmptyMessage(5006);
        }
    }

    public void setProductInfo(OrderProductInfo productInfo, String validLots, DataItemDetail detail) {
        setProductInfo(productInfo, validLots, detail, null);
    }


    /**
     * The override is stored before the null check, so a null productInfo still replaces it. The
     * inputs are cleared in every case, after any range update.
     */
    public void setProductInfo(OrderProductInfo productInfo, String validLots, DataItemDetail detail, String openPrice) {
        openPriceOverride = openPrice;

        if (productInfo != null) {
            setTradeData(productInfo, validLots, detail);
        }
        // Clearing after setTradeData means the expectation computed there used the previous text,
        // not the empty fields.
        clearInputs();
    }

    /**
     * Writes raw text in whatever mode is active and does not convert between price and points.
     */
    public void setLossValue(String v){
        lossInput.setText(v);
    }

    public void setProfitValue(String v){
        winInput.setText(v);
    }

}
