/*
 * Runs a profit and margin calculator screen for one trading product at a time. loadData binds the
 * views, and it must run before the other hooks touch any of them. bindListeners picks the
 * starting quote and wires the keyboard, direction and submit state. subscribeEvents routes quote
 * updates and product selections to listener classes on the main thread. A chosen product goes
 * through applyDetailFromOutside, which stores its quote, code, zone and names, subscribes to
 * quotes, clears the inputs, reads its contract properties and resets the result. The submit
 * button calls calculate, which validates the inputs and asks CalculatorHelper for margin and
 * profit, picking a conversion price from the zone and the product name. Static accessors let the
 * separate listener classes read and change the activity's fields.
 */
package gw.com.sdk.ui.sub_calculator;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;
import com.gyf.immersionbar.ImmersionBar;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.views.CommonTitleBar2;

import app.presenter.ContractPropertyPresenter;
import app.data2.DataManager;
import app.calculator.CalculatorDelayRunnable;
import app.calculator.CalculatorDataListener;
import app.calculator.CalculatorHelper;
import app.calculator.CalculatorKeyboardListener;
import app.calculator.RadioTypeChangeListener;
import app.calculator.ZoneDataListener;
import app.pick.DecimalInputFilter;
import app.pick.KeyboardHeightWatcher;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;
import www.com.library.util.NetworkMonitor;

public class CalculatorActivity extends BaseActivity {
    public Context context = this;
    public String TAG = "CalculatorActivity";
    public int codeId;
    /**
     * Default zone until a product is applied; sendQuoteSubscribe2 subscribes by this value, so
     * before any product arrives it subscribes zone 6's codes.
     */
    public int zone = 6;
    public String productName = "";
    public String productCode = "";
    /**
     * 1 selects the buy texts in updateProfitLabel; any other value selects the ask texts. It is
     * passed unchanged to CalculatorHelper and changed through setDirection.
     */
    public int direction = 1;
    /**
     * Suffix appended to both result views by showResult; loadContractInfo replaces it with the
     * product's currency property.
     */
    public String currency = "USD";
    public RadioButton rl_buy, rl_ask;
    public RadioGroup morder_title_driction;
    public TextView tv_trade_ruien, tv_win_loss_hint, sign_in_button;
    public CommonTitleBar2 common_title_bar;
    public DataItemDetail detail = null;
    // Quote of the middle symbol used to convert cross pairs
    public DataItemDetail middleDetail = null;
    /**
     * Code of the middle symbol subscribed for a cross pair, exposed to listeners through
     * getSubscribedCode; it stays 0 until subscribeMiddleQuote finds a cross pair.
     */
    public int subscribedCode = 0;
    /**
     * Zone of the starting product, handed to the product selector so it can open on that zone.
     */
    public int initialZone = 0;
    /**
     * Part of the event key the selector replies on; it is set at declaration, so it is ready
     * before subscribeEvents builds that key.
     */
    public String sourceTag = "fromCalculator";
    public TextView tv_calculator_chart, tv_calculator_pro;
    public View line, line_2;
    public TextView tv_new_price_value, tv_contract_unit_value, tv_initial_margin_value;
    public EditText et_open_price_value, et_close_price_value, et_lot_value;
    public RelativeLayout rl_calculator_price;
    public TextView et_trade_margin_value, tv_win_loss, et_win_loss_value;
    public FrameLayout fl_summit;
    public ProgressBar progress;

    public CalculatorHelper calculatorHelper;

    /*
     * Enables the submit button only when open price, close price and lot are all filled in.
     */
    private void updateSubmitState() {
        String strOpenPrice = et_open_price_value.getText().toString().trim();
        String strClosePrice = et_close_price_value.getText().toString().trim();
        String strLot = et_lot_value.getText().toString().trim();
        // Values are trimmed first, so a field holding only spaces counts as empty and keeps the
        // button disabled.
        if (TextUtils.isEmpty(strOpenPrice) || TextUtils.isEmpty(strClosePrice) || TextUtils.isEmpty(strLot)) {
            // Turning off clickability makes the button ignore taps, so onClick never reaches
            // calculate; the background swap only changes how it looks.
            sign_in_button.setClickable(false);
            sign_in_button.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
        } else {
            sign_in_button.setClickable(true);
            sign_in_button.setBackgroundResource(R.drawable.common_big_btn_bg);
        }
    }

    private void initController() {
        // The keyboard listener gets this activity so it can adjust the layout when the keyboard
        // height changes.
        KeyboardHeightWatcher.listen(this, new CalculatorKeyboardListener(this));
    }

    /**
     * Sets the profit label by direction; cross pairs also name the middle symbol's price.
     */
    private void updateProfitLabel() {
        // Guest accounts get no hint at all; every other account gets a text chosen by zone, name
        // and direction.
        if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_GUEST) {
            // Same three-way split as calculate: names ending in USD, names starting with USD, and
            // cross pairs that match neither.
            if (zone == 2)
            {
                if (productName.endsWith("USD")) {
                    if (direction == 1) {
                        tv_win_loss_hint.setText(getString(R.string.profit_and_loss_value_buy));
                    } else {
                        tv_win_loss_hint.setText(getString(R.string.profit_and_loss_value_ask));
                    }
                } else if (productName.startsWith("USD")) {
                    if (direction == 1) {
                        tv_win_loss_hint.setText(getString(R.string.profit_and_loss_value_buy) + "/" + productCode);
                    } else {
                        tv_win_loss_hint.setText(getString(R.string.profit_and_loss_value_ask) + "/" + productCode);
                    }
                } else {
                    // For a cross pair such as EURGBP the label names the middle symbol, so its
                    // tick is fetched by CodeMiddle. The local detail shadows the field only
                    // inside this branch.
                    int codeIdMiddle = detail.getInt("CodeMiddle");
                    DataItemDetail detail = DataManager.getInstance().getTickByCode(codeIdMiddle);
                    String codeName = getCodeName(detail);
                    if (direction == 1) {
                        tv_win_loss_hint.setText(getString(R.string.profit_and_loss_value_buy) + "/" + codeName + getResources().getString(R.string.price));
                    } else {
                        tv_win_loss_hint.setText(getString(R.string.profit_and_loss_value_ask) + "/" + codeName + getResources().getString(R.string.price));
                    }
                }
            } else {
                if (direction == 1) {
                    tv_win_loss_hint.setText(getString(R.string.profit_and_loss_value_buy));
                } else {
                    tv_win_loss_hint.setText(getString(R.string.profit_and_loss_value_ask));
                }
            }
        } else {
            tv_win_loss_hint.setVisibility(View.GONE);
        }
    }

    private void bindViews() {
        rl_buy = (RadioButton) findViewById(R.id.rl_type_driection_buy);
        rl_ask = (RadioButton) findViewById(R.id.rl_type_driection_ask);
        morder_title_driction = (RadioGroup) findViewById(R.id.morder_title_driction);
        tv_trade_ruien = (TextView) findViewById(R.id.tv_trade_margin_hint);
        tv_win_loss_hint = (TextView) findViewById(R.id.tv_win_loss_hint);
        sign_in_button = (TextView) findViewById(R.id.sign_in_button);
        fl_summit = (FrameLayout) findViewById(R.id.fl_summit);
        common_title_bar = (CommonTitleBar2) findViewById(R.id.common_title_bar);
        tv_calculator_pro = (TextView) findViewById(R.id.tv_calculator_pro);
        line = findViewById(R.id.line);
        tv_new_price_value = (TextView) findViewById(R.id.tv_new_price_value);
        tv_contract_unit_value = (TextView) findViewById(R.id.tv_contract_unit_value);
        tv_initial_margin_value = (TextView) findViewById(R.id.tv_initial_margin_value);
        et_open_price_value = (EditText) findViewById(R.id.et_open_price_value);
        et_close_price_value = (EditText) findViewById(R.id.et_close_price_value);
        line_2 = findViewById(R.id.line_2);
        et_lot_value = (EditText) findViewById(R.id.et_lot_value);
        rl_calculator_price = (RelativeLayout) findViewById(R.id.rl_calculator_price);
        et_trade_margin_value = (TextView) findViewById(R.id.et_trade_margin_value);
        tv_win_loss = (TextView) findViewById(R.id.tv_win_loss);
        et_win_loss_value = (TextView) findViewById(R.id.et_win_loss_value);
        tv_calculator_chart = (TextView) findViewById(R.id.tv_calculator_chart);
        // The activity is the click listener for all three views, and onClick tells them apart by
        // view id.
        tv_calculator_chart.setOnClickListener(this);
        tv_calculator_pro.setOnClickListener(this);
        sign_in_button.setOnClickListener(this);
        progress = (ProgressBar) findViewById(R.id.sign_in_progress);

    }

    private void updateTitle() {
        tv_calculator_pro.setText(productCode + " " + productName);
        // Needs a non-null detail; the current price string is shown exactly as the quote holds
        // it.
        tv_new_price_value.setText(detail.getString("CurPrice"));
    }

    /*
     * Cross pairs need the quote of the middle symbol for conversion.
     */
    private void subscribeMiddleQuote() {
        if (zone == 2) {
            if (!productName.endsWith("USD") && !productName.startsWith("USD")) {
                // The code is kept in a field so listeners can match incoming quotes for it.
                // middleDetail starts as the current cached tick and can later be replaced through
                // setMiddleDetail.
                subscribedCode = detail.getInt("CodeMiddle");
                middleDetail = DataManager.getInstance().getTickByCode(subscribedCode);
                AppTerminal.instance().sendQuoteSubscribe(
                        DataManager.getInstance().getSubscribeCodesFor(subscribedCode));
            }
        }
    }

    /**
     * Reads margin, contract unit and currency from the product's property list.
     */
    private void loadContractInfo() {
        // The property list is built from codeId and zone, so both must already hold the new
        // product's values when this runs.
        DataItemResult result = new ContractPropertyPresenter(codeId, zone).buildPropertyItems();
        int count = result.getDataCount();
        // Walks the list from last to first, so if a title appears twice, the earlier item is
        // handled last and its value wins.
        for (int i = count - 1; i >= 0; i--) {
            DataItemDetail item = result.getItem(i);
            String title = item.getString("title");
            String value = item.getString("value");
            // Items are matched by their localized title text, so each comparison depends on the
            // same string resources the presenter uses.
            if (title.equals(AppMain.getAppString(R.string.property_margin_over_city))) {
                // The display drops spaces and a fixed text fragment, while the tag keeps the raw
                // value, which calculate later parses as a number.
                tv_initial_margin_value.setText(value.replace(" ", "").replace("\u6700\u4f4e", ""));
                tv_initial_margin_value.setTag(value);
            }
            if (title.equals(AppMain.getAppString(R.string.property_contract_unit))) {
                tv_contract_unit_value.setText(value);
                tv_contract_unit_value.setTag(value);
            }
            if (title.equals(AppMain.getAppString(R.string.property_currency_unit))) {
                // Stored rather than displayed; showResult appends it to both results.
                this.currency = value;
            }
        }
    }


    public void calculate() {
        try {
            // Repeated taps inside the fast-click window are dropped without any feedback.
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            if (!NetworkMonitor.hasNetWork()) {
                showToast(getResources().getString(R.string.no_network_error2));
                return;
            }
            // All three inputs are read through the helper, which turns the field text into a
            // double.
            double dOpen = calculatorHelper.getDouble(et_open_price_value);
            double dClose = calculatorHelper.getDouble(et_close_price_value);
            double lot = calculatorHelper.getDouble(et_lot_value);
            // Margin and contract unit come from the view tags set by loadContractInfo, not from
            // the trimmed display text.
            double initialMargin = calculatorHelper.parseTagNumber(tv_initial_margin_value);
            double contractUnitValue = calculatorHelper.parseTagNumber(tv_contract_unit_value);

            // Zero or negative values are rejected along with empty ones. Each check shows a toast
            // and returns before the result views change.
            if (dOpen <= 0.0) {
                showToast("\u5f00\u4ed3\u4ef7\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
            if (dClose <= 0.0) {
                showToast("\u5e73\u4ed3\u4ef7\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
            if (lot <= 0.0) {
                showToast("\u624b\u6570\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
            String margin;
            String profitLoss;
            if (zone == 2)
            {
                if (productName.endsWith("USD"))
                {
                    // For names ending in USD the last argument, the conversion price, is 1.
                    HashMap<String, String> map = calculatorHelper.calculateProfit(dOpen, dClose, lot, direction, initialMargin, contractUnitValue, 1);
                    margin = map.get("margin");
                    profitLoss = map.get("profit");
                } else if (productName.startsWith("USD"))
                {
                    // For names starting with USD the product's own current price is the
                    // conversion price, parsed as a float before being passed on.
                    float price = Float.parseFloat(detail.getString("CurPrice"));
                    HashMap<String, String> map = calculatorHelper.calculateProfit(dOpen, dClose, lot, direction, initialMargin, contractUnitValue, price);
                    margin = map.get("margin");
                    profitLoss = map.get("profit");
                } else // cross pair: converted with the middle symbol's price
                {
                    // middleDetail comes from subscribeMiddleQuote or setMiddleDetail. If it is
                    // still null here, the exception lands in the catch below and the result is
                    // reset to placeholders.
                    double price = Double.parseDouble(middleDetail.getString("CurPrice"));
                    HashMap<String, String> map = calculatorHelper.calculateProfit(dOpen, dClose, lot, direction, initialMargin, contractUnitValue, price);
                    margin = map.get("margin");
                    profitLoss = map.get("profit");
                }
            } else
            {
                // Outside zone 2 no conversion is applied, so the factor is again 1.
                HashMap<String, String> map = calculatorHelper.calculateProfit(dOpen, dClose, lot, direction, initialMargin, contractUnitValue, 1);
                margin = map.get("margin");
                profitLoss = map.get("profit");
            }
            showResult(margin, profitLoss);

        } catch (Exception e) {
            // Any failure, such as an unparsable price or a missing quote, is logged, and the view
            // is reset to "--" for margin and to the profit placeholder.
            Logger.i(TAG, "calculate failed: " + e);
            showResult("--", "0");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_calculator_chart) {
            // Opens the chart for the current product; the 4 is passed through unchanged.
            ActivityManager.showChartActivity(this, codeId, zone, 4, null);
        } else if (v.getId() == R.id.tv_calculator_pro) {
            // The selector replies on the event key built from sourceTag, which ZoneDataListener
            // receives through subscribeEvents.
            ActivityManager.showProductSelectActivity(this, sourceTag, codeId, initialZone);
        } else if (v.getId() == R.id.sign_in_button) {
            calculate();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.i(TAG, "onResume");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_calculator;
    }

    @Override
    public void loadData() {
        // Views are bound here, so every later use of a view field depends on this method having
        // run.
        bindViews();
        common_title_bar.setAppTitle(R.string.calculator);
        // Fonts change only when a medium typeface has been configured; otherwise the layout's
        // fonts stay.
        if (GTConfig.instance().typefaceMedium != null) {
            tv_new_price_value.setTypeface(GTConfig.instance().typefaceMedium);
            tv_contract_unit_value.setTypeface(GTConfig.instance().typefaceMedium);
            tv_initial_margin_value.setTypeface(GTConfig.instance().typefaceMedium);
            et_open_price_value.setTypeface(GTConfig.instance().typefaceMedium);
            et_close_price_value.setTypeface(GTConfig.instance().typefaceMedium);
            et_lot_value.setTypeface(GTConfig.instance().typefaceMedium);
            et_trade_margin_value.setTypeface(GTConfig.instance().typefaceMedium);
            et_win_loss_value.setTypeface(GTConfig.instance().typefaceMedium);
        }
    }

    @Override
    public void bindListeners() {
        Logger.i(TAG, "initViewData");
        // The intent's "item" is tried first and the first trading tick is the fallback.
        detail = (DataItemDetail) getIntent().getParcelableExtra("item");
        if (detail == null) {
            detail = DataManager.getInstance().getFirstTradingTick();
        }
        if (detail == null) {
            Logger.i("mTickModel\u5bf9\u8c61\u4e3a\u7a7a\uff0c\u51fa\u73b0\u5f02\u5e38");
            // With no product the screen closes before calculatorHelper or any listener is set up.
            finish();
            return;
        }
        // Only the starting zone is kept here; codeId, zone and names are filled in when a detail
        // goes through applyDetailFromOutside.
        initialZone = detail.getInt("Zone");

        // Runs CalculatorDelayRunnable about 100 ms later on the title bar's message queue, after
        // the current layout pass.
        common_title_bar.postDelayed(new CalculatorDelayRunnable(this), 100);

        // calculate depends on this helper, so it must exist before the submit button can be
        // tapped.
        calculatorHelper = new CalculatorHelper();
        initController();
        // All inputs start empty, so this leaves the button disabled until the user fills them.
        updateSubmitState();
        ImmersionBar.with(this).statusBarColor(R.color.color_fff8f9fb).statusBarDarkFont(true).fitsSystemWindows(true).init();

        // Direction changes go to RadioTypeChangeListener, which can update the direction through
        // setDirection.
        morder_title_driction.setOnCheckedChangeListener(new RadioTypeChangeListener(this));

    }


    @Override
    public void sendQuoteSubscribe2() {
        // Subscribes to every code of the current zone, with the zone passed as a string.
        AppTerminal.instance().sendQuoteSubscribe(DataManager.getInstance().getSubscribeCodes(zone + ""));
    }

    @Override
    public void subscribeEvents() {
        super.subscribeEvents();
        // Quote updates arrive on key "5006" and are handled on the main thread, because
        // CalculatorDataListener updates views.
        addDisposable(EventBus.getInstance().toObservable("5006", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CalculatorDataListener(this))
        );
        // Only selections sent for this sourceTag reach ZoneDataListener, which can hand the
        // chosen product to applyDetailFromOutside.
        addDisposable(EventBus.getInstance().toObservable("REPLY_SYMBOL_SELECTED" + sourceTag, DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZoneDataListener(this)));
    }

    // Accessors used by the listener classes
    public static String getTag(CalculatorActivity activity) {
        // Each static accessor takes the activity as its first argument, so listener classes can
        // reach private state and methods.
        return activity.TAG;
    }

    public static void refreshProfitLabel(CalculatorActivity activity) {
        activity.updateProfitLabel();
    }

    public static int getCodeId(CalculatorActivity activity) {
        return activity.codeId;
    }

    public static int getSubscribedCode(CalculatorActivity activity) {
        return activity.subscribedCode;
    }

    public static void refreshSubmitState(CalculatorActivity activity) {
        activity.updateSubmitState();
    }

    public static void applyDetailFromOutside(CalculatorActivity activity, DataItemDetail detail) {
        activity.applyDetailFromOutside(detail);
    }

    /**
     * Setters return the value they were given, so a caller can use it in the same expression.
     */
    public static DataItemDetail setMiddleDetail(CalculatorActivity activity, DataItemDetail middleDetail) {
        activity.middleDetail = middleDetail;
        return middleDetail;
    }

    public static int setDirection(CalculatorActivity activity, int direction) {
        activity.direction = direction;
        return direction;
    }

    public static int setInitialZone(CalculatorActivity activity, int initialZone) {
        activity.initialZone = initialZone;
        return initialZone;
    }

    public static void refreshResult(CalculatorActivity activity, String margin, String profitLoss) {
        activity.showResult(margin, profitLoss);
    }

    /**
     * Switches the calculator to a newly selected product and resets the inputs.
     */
    private void applyDetailFromOutside(DataItemDetail detail) {

        // A null detail is ignored and the current product, inputs and result stay as they are.
        if (detail != null) {
            this.detail = detail;
            codeId = detail.getInt("CodeId");
            zone = detail.getInt("Zone");
            // Subscribes to quotes for the new product's code, so later quote events can refresh
            // it.
            AppTerminal.instance().sendQuoteSubscribe(
                    DataManager.getInstance().getSubscribeCodesFor(codeId));
            productCode = getCodeName(detail);
            productName = getSymbolName(detail);
            // Inputs are cleared because prices and lots typed for the old product do not apply to
            // the new one.
            et_open_price_value.setText("");
            et_close_price_value.setText("");
            et_lot_value.setText("");
            // Cross pairs get their middle quote before the title and label are refreshed.
            subscribeMiddleQuote();
            updateTitle();
            // Contract info comes before showResult, so the reset result already carries the new
            // product's currency suffix.
            loadContractInfo();
            updateProfitLabel();
            showResult("--", "0");
            // Price inputs accept only as many decimals as the product's Digits_, with values from
            // 0 to 100000000.
            et_open_price_value.setFilters(new InputFilter[]{new DecimalInputFilter(detail.getInt("Digits_"), 0.0, 100000000)});
            et_close_price_value.setFilters(new InputFilter[]{new DecimalInputFilter(detail.getInt("Digits_"), 0.0, 100000000)});
            // Lot input is limited to two decimals over the same range.
            et_lot_value.setFilters(new InputFilter[]{new DecimalInputFilter(2, 0.0, 100000000)});

        }
    }

    /**
     * Refreshes the title and latest price with an updated quote.
     *
     * @param detail
     */
    public void updateDetail(DataItemDetail detail) {
        // A null update is ignored. Only the title and latest price change; inputs and the last
        // result stay.
        if (detail != null) {
            this.detail = detail;
            updateTitle();
        }
    }


    private String getCodeName(DataItemDetail detail) {
        // The display name is the code part of the title and the name used in the cross-pair
        // label.
        return DataManager.getInstance().getDisplayName(detail);
    }


    private String getSymbolName(DataItemDetail detail) {
        // This name is what the USD prefix and suffix checks in calculate and updateProfitLabel
        // test.
        return DataManager.getInstance().getSubSymbolName(detail);
    }

    private void showResult(String margin, String profitLoss) {
        // The currency is appended directly, so margin "120.5" with currency "USD" shows as
        // "120.5USD".
        et_trade_margin_value.setText(margin + currency);
        // Any profit string that is exactly "0", whether the placeholder or a computed value, is
        // shown as "--" plus the currency.
        if (profitLoss.equals("0")) {
            et_win_loss_value.setText("--" + currency);
        } else
            et_win_loss_value.setText(profitLoss + currency);
    }
}
