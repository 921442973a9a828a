/*
 * Shows the screen for creating or editing a price alert on one product. loadData binds the views
 * and reads the intent extras "codeId", "fromList" and "warnTypeEdit", plus the "Value" alert when
 * editing. It picks the product, looks up its tick as dataItem, then loads the trade parameters
 * and the symbol info, which subscribes to quotes and shows the current buy and sell prices.
 * Event-bus consumers and a text-changed callback call back into the public members.
 * checkInputPrice compares the typed price with the live price for the chosen direction and mode
 * and sets priceValid, which gates submission. Submitting sends the alert through the presenter
 * with a WarningAddCallback, and finishWithResult then returns to the list.
 */
package gw.com.sdk.ui.sub_warning;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.TokenBaseActivity;
import gw.com.sdk.ui.kyc.bean.PriceWarnListBean;

import app.config2.HomeMenu;
import app.data2.DataManager;
import app.warning.WarningActivityRefreshConsumer;
import app.warning.WarningActivityPosConsumer;
import app.warning.WarningDetailConsumer;
import app.warning.WarningAddCallback;
import app.warning.WarningKeyboardListener;
import app.warning.WarnPriceCallback;
import app.warning.WarnDetailLoadConsumer;
import app.warning.WarnDetailUpdateConsumer;
import app.warning.WarnLoginConsumer;
import app.warning.WarnSymbolConsumer;
import app.pick.KeyboardHeightWatcher;
import app.util2.ColorTheme;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;
import www.com.library.util.DeviceUtil;
import www.com.library.util.DoubleConverter;
import www.com.library.util.JsonUtil;
import www.com.library.util.NetworkMonitor;

public class WarningActivity extends TokenBaseActivity {

  /**
   * 预警价格
   */
  public static int TYPE_PRICE = 1;
  /**
   * 预警点差
   */
  public static int TYPE_POSITION = 2;

  public String TAG = "WarningActivity";

  // 当前买价、卖价
  public String buyPrice = "";
  public String sellPrice = "";

  // 当前tab类型
  public int tabType = 1;
  /**
   * Product code taken from the intent, where 0 means none was given. resolveCodeId may replace
   * it, and loadSymbolInfo overwrites it with the tick's own "CodeId".
   */
  public int codeId = 0;
  /**
   * Chooses the exit path in finishWithResult: a RESULT_OK reply to the caller, or opening the
   * alert list.
   */
  public boolean fromList = false;

  // 当前商品名
  public String symbolName = "";
  // 商品时区
  public int zone = 0;
  // 如果有选择时区。保存选择时区
  public int selectZone = 0;

  /**
   * Sequence number for the single-position warning request sent in bindListeners; it is taken
   * from the shared GTSDataListener.curSeq counter, which is post-incremented so each request gets
   * its own value.
   */
  public int requestSeq = 0;

  // 通知方式
  public int noticeType = 1;
  // 来自 0新增 1修改
  public int editType = 0;
  // 价格输入合法性标识
  public boolean priceValid =false;

  // 选择商品回传事件的来源标识
  public String sourceTag = "fromWarn";

  // 订阅
  public String quoteType = "6";

  // 交易参数
  public DataItemDetail tradeParams =new DataItemDetail();

  // 修改时传入的预警数据
  public PriceWarnListBean.DataBean warnBean;

  // 当前页面商品对象
  public DataItemDetail dataItem;

  public TextView submitButton;
  public ProgressBar progressBar;
  public RelativeLayout contentLayout;

  // 商品名、副名
  public TextView nameTitleView;
  public TextView subnameTitleView;


  // 预警价格视图
  public WarnPriceView warnPriceView;

  // tab视图
  public TextView priceTypeView;
  public TextView positionTypeView;

  // 当前买价，卖价
  public TextView currentAskPriceView;
  public TextView currentBidPriceView;

  // 预警方向
  public static final String BUY_DIRECTION = "buy";
  public static final String SELL_DIRECTION = "sell";

  @Override
  public void onResume() {
    super.onResume();
    if (warnPriceView != null) {
      warnPriceView.refresh();
    }
  }

  @Override
  public void onTokenReady() {

  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_warning;
  }

  @Override
  public void loadData() {

    currentAskPriceView = (TextView) findViewById(R.id.current_ask_price);
    currentBidPriceView = (TextView) findViewById(R.id.current_bid_price);
    submitButton =  (TextView) findViewById(R.id.sign_in_button);
    progressBar = (ProgressBar) findViewById(R.id.sign_in_progress);
    contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
    nameTitleView = (TextView) findViewById(R.id.tv_name_title);
    subnameTitleView = (TextView) findViewById(R.id.tv_subname_title);

    priceTypeView = (TextView) findViewById(R.id.tv_type_price);
    positionTypeView = (TextView) findViewById(R.id.tv_type_position);

    warnPriceView = (WarnPriceView) findViewById(R.id.warning_view_price);

    priceTypeView.setOnClickListener(this);
    positionTypeView.setOnClickListener(this);
    nameTitleView.setOnClickListener(this);
    subnameTitleView.setOnClickListener(this);
    submitButton.setOnClickListener(this);

    titleBar.setAppTitle(R.string.warning_apptitle);

    if (GTConfig.instance().typefaceMedium!=null){
      currentAskPriceView.setTypeface(GTConfig.instance().typefaceMedium);
      currentBidPriceView.setTypeface(GTConfig.instance().typefaceMedium);
    }

    // 判断修改或新增刷新页面
    codeId = getIntent().getIntExtra("codeId", 0);
    fromList = getIntent().getBooleanExtra("fromList", false);
    editType = getIntent().getIntExtra("warnTypeEdit", 0);
    // 修改预警信息
    if (editType==1){
      // Edit mode expects a "Value" parcelable in the extras. Its direction, condition and notify
      // type preset the price view before the buttons are restyled below.
      warnBean= getIntent().getExtras().getParcelable("Value");
      // 当前只处理预警价格
      warnPriceView.direction = warnBean.getDirect();
      warnPriceView.priceMode = warnBean.getCondition();
      noticeType = warnBean.getNotifyType();
      warnPriceView.setSelectNotic(noticeType);
      // 修改 商品名不可修改
      subnameTitleView.setClickable(false);
      nameTitleView.setClickable(false);
      subnameTitleView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
      // Only the literal "buy" selects the buy side; any other direction value is shown as sell.
      if (warnPriceView.direction.equals("buy")){
        warnPriceView.setBuy();
      }else{
        warnPriceView.setSell();
      }
      // Condition 1 is shown as price-up and any other value as price-down, matching modes 1 and 2
      // in checkInputPrice.
      if (warnPriceView.priceMode==1){
        warnPriceView.setPriceUp();
      }else{
        warnPriceView.setPriceDown();
      }
      // The existing alert's price is filled in below, so the form starts valid and can be
      // submitted without retyping.
      priceValid = true;
      // tabType starts at TYPE_PRICE, so this call returns at once unless tabType was changed
      // earlier.
      switchTab(TYPE_PRICE);
    }else if (editType!=2){
      if (codeId == 0) {
        resolveCodeId();
      }
      priceValid = false;
      switchTab(TYPE_PRICE);
    }
    // dataItem is fetched after codeId is final and before loadSymbolInfo, which does nothing when
    // it is null.
    dataItem=DataManager.getInstance().getTickByCode(codeId);

    // 加载交易参数
    loadTradeParams();

    // 加载商品名, 价格
    loadSymbolInfo();

    // Copied after loadSymbolInfo has read the tick's "Zone". The product picker receives it as
    // the current selection.
    selectZone = zone;

    // The saved price is filled in after loadSymbolInfo has set the input's digit limits for this
    // product.
    if (editType==1 && !TextUtils.isEmpty(warnBean.getPrice())){
      warnPriceView.setPoint("" + warnBean.getPrice());
    }

    refreshPriceInput();
  }

  /**
   * Reads the price input only on the price tab; the returned value is discarded.
   */
  private void refreshPriceInput() {
    if (tabType == TYPE_PRICE) {
      warnPriceView.getPoint();
    }
  }

  @Override
  public void bindListeners() {

    // 预警键盘 监听到布局变化
    KeyboardHeightWatcher.listen(this, new WarningKeyboardListener(this));

    // Takes a fresh sequence number and requests position warning info for symbolName, which
    // loadData filled from the tick.
    requestSeq = GTSDataListener.curSeq++;
    AppTerminal.instance().GetOnePosWarningInfo(symbolName, requestSeq);

    warnPriceView.setAfterTextChangedListener(new WarnPriceCallback(this));
  }

  @Override
  public void sendQuoteSubscribe2() {
    AppTerminal.instance().sendQuoteSubscribe(
            DataManager.getInstance().getSubscribeCodes(quoteType));
  }

  @Override
  public void subscribeEvents() {
    super.subscribeEvents();
    // 订阅行情与预警相关事件
    addDisposable(EventBus.getInstance().toObservable("5002", DataItemDetail.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new WarnDetailLoadConsumer(this)));
    addDisposable(EventBus.getInstance().toObservable("5006", DataItemDetail.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new WarnDetailUpdateConsumer(this)));
    addDisposable(EventBus.getInstance().toObservable("40000", Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new WarnLoginConsumer(this)));
    addDisposable(EventBus.getInstance().toObservable("40010", Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new WarnSymbolConsumer(this)));
    addDisposable(EventBus.getInstance().toObservable("40001", Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new WarningActivityRefreshConsumer(this)));
    addDisposable(EventBus.getInstance().toObservable("40011", Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new WarningActivityPosConsumer(this)));
    // The topic ends with sourceTag, the same tag passed to showProductSelectActivity, so only
    // product picks made from this screen reach WarningDetailConsumer.
    addDisposable(EventBus.getInstance().toObservable("REPLY_SYMBOL_SELECTED"+sourceTag, DataItemDetail.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new WarningDetailConsumer(this)));

  }

  /**
   * Walks the cached quote categories in order and takes the "CodeId" of the first tick in the
   * first sorted list that has one. Categories with type "14", empty or null lists, and ids of 0
   * are skipped, and codeId stays 0 if nothing matches.
   */
  private void resolveCodeId() {
    DataItemResult result = HomeMenu.buildQuoteTypeItemsCached();
    if(result!=null){
      for (int i = 0; i < result.getDataCount(); i++) {
        DataItemDetail item = result.getItem(i);
        if(item!=null){
          String typeKey = item.getString("type");
          if(!typeKey.equals(String.valueOf(14))){
            DataItemResult dataItemResult = DataManager.getInstance().getSortedTickList(typeKey);
            if(dataItemResult!=null&&dataItemResult.getDataCount()>0){
              DataItemDetail detail = dataItemResult.getDataList().get(0);
              int id = detail.getInt("CodeId");
              if(id!=0){
                codeId = id;
                return;
              }
            }
          }
        }
      }
    }
  }

  /**
   * Needs dataItem and the views; otherwise it returns without subscribing. It subscribes using
   * the current codeId, refreshes prices, then copies code, zone and names from the tick.
   */
  private void loadSymbolInfo() {
    if (dataItem == null || subnameTitleView == null)
      return;
    // 当前页面 价格推送使用
    AppTerminal.instance().sendQuoteSubscribe(
            DataManager.getInstance().getSubscribeCodesFor(codeId));
    updatePriceView();
    // 加载商品名
    codeId = dataItem.getInt("CodeId");
    zone = dataItem.getInt("Zone");
    nameTitleView.setText(DataManager.getInstance().getDisplayName(dataItem));
    symbolName = dataItem.getString("SubSymbolName");
    subnameTitleView.setText(symbolName);
    //商品变更时，重置输入位数和小数点位数显示
    warnPriceView.pointInput.setDigits(dataItem.getInt("Digits_")+9,8,dataItem.getInt("Digits_"));
  }

  /**
   * Only the price tab submits. A new alert sends an empty id and an edited one sends warnBean's
   * id; spread values come from tradeParams and digits from the tick.
   */
  private void submitWarning() {
    if (tabType == TYPE_PRICE) {
      presenter.setPriceWarn(
              warnBean!=null ? warnBean.getId():"",
              "" + codeId,
              warnPriceView.getPoint(),
              warnPriceView.direction,
              warnPriceView.priceMode,
              noticeType,
              tradeParams.getString("Spread"),
              tradeParams.getString("SpreadBalance"),
              dataItem.getInt("Digits_")+"",
              new WarningAddCallback(this));
    }
  }

  /**
   * WarningListActivity.onActivityResult reads the same "type" extra. The submit button is reset
   * before finish so the view is left usable.
   */
  public void finishWithResult() {
    if (fromList) {
      setResult(RESULT_OK, new Intent().putExtra("type", tabType));
    } else if (activity!=null){
      ActivityManager.gotoWarnListActivity(activity);
    }
    resetSubmitButton();
    finish();
  }

  /**
   * Repeated selection of the current tab is ignored. Otherwise it toggles the price view's
   * visibility and swaps bold type and theme colours between the two tab labels.
   */
  private void switchTab(int type) {
    if (type == tabType) {
      return;
    }
    tabType = type;
    if (tabType == TYPE_PRICE) {
      warnPriceView.setVisibility(View.VISIBLE);
      priceTypeView.setTextColor(ColorTheme.getInstance().themeColorK);
      positionTypeView.setTextColor(ColorTheme.getInstance().themeColorC);
      priceTypeView.setTypeface(Typeface.DEFAULT_BOLD);
      positionTypeView.setTypeface(Typeface.DEFAULT);
      // The tick is looked up again, since codeId may have changed while the other tab was shown.
      dataItem= DataManager.getInstance().getTickByCode(codeId);
    } else {
      warnPriceView.setVisibility(View.GONE);
      priceTypeView.setTextColor(ColorTheme.getInstance().themeColorC);
      positionTypeView.setTextColor(ColorTheme.getInstance().themeColorK);
      priceTypeView.setTypeface(Typeface.DEFAULT);
      positionTypeView.setTypeface(Typeface.DEFAULT_BOLD);
    }
  }

  /**
   * Recomputes priceValid and the hint for the typed price. Rising mode (1) needs a price strictly
   * above the live price; falling mode (2) needs one at or below it. Buy uses buyPrice and sell
   * uses sellPrice. For example, buy, mode 1, buyPrice "1.2000", input "1.2100": 1.21 > 1.20, so
   * the alert is valid. Equal prices fail mode 1 but pass mode 2.
   */
  public void checkInputPrice() {
    try {
      Logger.i(TAG, "getStatusInputPrice");

      String point = "";
      if (tabType == TYPE_PRICE) {
        point = warnPriceView.getPoint();
      }

      //价格类型下的输入框校验（判空，以及标准提示更新）
      if (tabType == TYPE_PRICE){
        // An empty input clears the hint and blocks submission.
        if (TextUtils.isEmpty(point)) {
          warnPriceView.priceHintView.setText("");
          priceValid = false;
          return;
        }else{
          switch (warnPriceView.direction){
            case BUY_DIRECTION:
              switch (warnPriceView.priceMode){
                case 1:{
                  if (DoubleConverter.toFloatData(point) > DoubleConverter.toFloatData(buyPrice)) {
                    warnPriceView.priceHintView.setText(Html.fromHtml("当买价超过<font color=" + getString(R.string.theme_color_k) + ">" + point + "</font>触发预警"));
                    warnPriceView.priceHintView.setTextColor(getResources().getColor(R.color.color_h));
                    priceValid = true;
                  } else {
                    warnPriceView.priceHintView.setTextColor(getResources().getColor(R.color.color_chart_b));
                    warnPriceView.priceHintView.setText("设定预警值需大于" + buyPrice);
                    priceValid = false;
                  }
                }
                break;
                case 2:{
                  if (DoubleConverter.toFloatData(point) > DoubleConverter.toFloatData(buyPrice)) {
                    warnPriceView.priceHintView.setTextColor(getResources().getColor(R.color.color_chart_b));
                    warnPriceView.priceHintView.setText("设定预警值需小于" + buyPrice);
                    warnPriceView.priceHintView.setTextColor(getResources().getColor(R.color.color_chart_b));
                    priceValid = false;
                  } else {
                    warnPriceView.priceHintView.setText(Html.fromHtml("当买价低于<font color=" + getString(R.string.theme_color_k) + ">" + point + "</font>触发预警"));
                    warnPriceView.priceHintView.setTextColor(getResources().getColor(R.color.color_h));
                    priceValid = true;
                  }
                }
                break;
              }
              break;
            case SELL_DIRECTION:
              switch (warnPriceView.priceMode){
                case 1:{
                  if (DoubleConverter.toFloatData(point) > DoubleConverter.toFloatData(sellPrice)) {
                    warnPriceView.priceHintView.setText(Html.fromHtml("当卖价超过<font color=" + getString(R.string.theme_color_k) + ">" + point + "</font>触发预警"));
                    warnPriceView.priceHintView.setTextColor(getResources().getColor(R.color.color_h));
                    priceValid = true;
                  } else {
                    warnPriceView.priceHintView.setText("设定预警值需大于" + sellPrice);
                    warnPriceView.priceHintView.setTextColor(getResources().getColor(R.color.color_chart_b));
                    priceValid = false;
                  }
                }
                break;
                case 2:{
                  if (DoubleConverter.toFloatData(point) > DoubleConverter.toFloatData(sellPrice)) {
                    warnPriceView.priceHintView.setText("设定预警值需小于" + sellPrice);
                    warnPriceView.priceHintView.setTextColor(getResources().getColor(R.color.color_chart_b));
                    priceValid = false;
                  } else {
                    warnPriceView.priceHintView.setText(Html.fromHtml("当卖价低于<font color=" + getString(R.string.theme_color_k) + ">" + point + "</font>触发预警"));
                    warnPriceView.priceHintView.setTextColor(getResources().getColor(R.color.color_h));
                    priceValid = true;
                  }
                }
                break;
              }
              break;
          }
        }
       }
    } catch (Exception e) {
      warnPriceView.priceHintView.setText("");
      priceValid = false;
    }

    refreshPriceInput();
  }

  /**
   * Reverses showSubmitProgress: it makes the button clickable again, hides the spinner and
   * restores its label.
   */
  public void resetSubmitButton() {
    if (submitButton != null) {
      submitButton.setClickable(true);
      progressBar.setVisibility(View.INVISIBLE);
      submitButton.setText(R.string.btn_submit);
    }
  }

  /**
   * For example, density 3.0, a 2400 px screen and a dimen height of 72 give 2400 − 72 − 480 =
   * 1848.
   */
  public int getAvailableHeight() {
    // 屏幕高度减去 getDimenHeight 与 160dp
    int dHeight = (int)(DeviceUtil.instance().getScreenDensity(this)*160);
    int dcode = DeviceUtil.instance().getScreenPixelsHeight(this)-DeviceUtil.instance().getDimenHeight(this)-dHeight;
    return dcode;
  }

  /**
   * Disables the button and shows the spinner so a second tap cannot send the alert twice while a
   * request is pending.
   */
  public void showSubmitProgress() {
    submitButton.setClickable(false);
    progressBar.setVisibility(View.VISIBLE);
    submitButton.setText("");
  }

  @Override
  public void onClick(View view) {
    onViewClick(view);
  }

  public void onViewClick(View view) {
    // Quick repeat taps and taps while offline are dropped before any view is handled.
    if (CommonUtils.isFastDoubleClick()) {
      return;
    }
    // 网络断开提醒信息
    if(!NetworkMonitor.hasNetWork()) {
      showToast(getResources().getString(R.string.no_network_error2));
      return;
    }

    int id = view.getId();
    if (id == R.id.tv_type_price) {// 切换价格
      // Switching tabs and choosing another product are allowed only for new alerts (editType 0).
      if (editType == 0) {
        switchTab(TYPE_PRICE);
      }

    } else if (id == R.id.tv_type_position) {//切换点差
      if (editType == 0) {
        switchTab(TYPE_POSITION);
      }

    } else if (id == R.id.tv_name_title || id == R.id.tv_subname_title ) {
      if(editType==0) {
        ActivityManager.showProductSelectActivity(activity,sourceTag,codeId,selectZone);
      }

    } else if (id == R.id.sign_in_button) {// 提交预警

      if (tabType == TYPE_PRICE) {
        String point = warnPriceView.getPoint();
        noticeType = warnPriceView.getNoticType();
        // An empty price shows the empty-input message and returns before the priceValid check.
        if (TextUtils.isEmpty(point)) {
          warnPriceView.priceHintView.setText(activity.getString(R.string.input_text_empty));
          return;
        }
      }

      // priceValid was last set by checkInputPrice or by the edit setup in loadData.
      if (!priceValid) {
        return;
      }
      // 标识拒绝重复提交
      showSubmitProgress();

      // If submitWarning throws while building the request, the button is restored so the user can
      // retry.
      try {
        submitWarning();
      }catch (Exception e){
        resetSubmitButton();
        Logger.i(TAG, "e" + e.getMessage());
      }
    }
  }

  /**
   * Requests trade parameters for codeId with side 1 for buy and 2 otherwise. tradeParams is
   * replaced only when the reply is JSON, so a bad reply keeps the earlier values. The minimum
   * step is 10^−PriceStep, so PriceStep 3 gives 0.001.
   */
  public void loadTradeParams()
  {
    try {
      String jsonStr = AppTerminal.instance().getTradeParamModel(codeId, WarningActivity.BUY_DIRECTION.equals(warnPriceView.direction) ? 1 : 2);

      Logger.i("jsonStr == " + jsonStr);

      if (JsonUtil.isJsonData(jsonStr)) {
        JSONObject rootObj = new JSONObject(jsonStr);
        Logger.e("CF_1_standard == " + rootObj.opt("CF_1_standard"));
        tradeParams.clear();
        JsonUtil.toDataItemDetail(tradeParams, rootObj);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    if(warnPriceView!=null) {
      warnPriceView.setMinSteps(Math.pow(10, - tradeParams.getInt("PriceStep")));
     }
  }

  /**
   * Reads prices from dataItem, so dataItem must be non-null. It updates the labels, arrows and
   * the price view's reference values, then revalidates any typed price for editType 0 or 1.
   */
  public void updatePriceView() {
    buyPrice = dataItem.getString("BuyPrice");
    sellPrice = dataItem.getString("SellPrice");

    if (currentAskPriceView != null && warnPriceView != null) {
      currentAskPriceView.setText(buyPrice);
      ColorTheme.getInstance().setSignArrowDrawable(currentAskPriceView, dataItem.getInt("BuyPriceState"), dataItem.getInt("BuyPriceArraw"), false, false);
      currentBidPriceView.setText(sellPrice);
      ColorTheme.getInstance().setSignArrowDrawable(currentBidPriceView, dataItem.getInt("SellPriceState"), dataItem.getInt("SellPriceArraw"), false, false);
      warnPriceView.setNorValue(buyPrice, sellPrice);
    }
    if (editType==0 || editType==1) {
      if (warnPriceView.pointInput.getText().length() > 0) {
        checkInputPrice();
      }
    }
  }


  /** Returns the code of the product. */
  public static int getCodeId(WarningActivity activity) {
    return activity.codeId;
  }

  /** Sets the code of the product. */
  public static void setCodeId(WarningActivity activity, int codeId) {
    activity.codeId = codeId;
  }

  /** Sets the zone selected for the product. */
  public static void setSelectZone(WarningActivity activity, int selectZone) {
    activity.selectZone = selectZone;
  }

  /** Returns the product's sub symbol name. */
  public static String getSymbolName(WarningActivity activity) {
    return activity.symbolName;
  }

  /** Reloads the product name, digits and quote subscription. */
  public static void refreshSymbol(WarningActivity activity) {
    activity.loadSymbolInfo();
  }
}
