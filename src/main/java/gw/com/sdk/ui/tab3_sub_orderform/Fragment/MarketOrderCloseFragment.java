/*
 * Drives the screen that closes an open position at market price. setArguments looks up the
 * position by the "id" argument and loads trade parameters. It then sets the closing direction
 * opposite to the position's own, or leaves the screen when the position, code or parameters are
 * missing. initLayoutView binds views and listeners, and initViewData (which needs those views)
 * fills them, sets the lot limits and the range seek bar and watches the keyboard. On confirm,
 * isInputValid checks the lot and builds jsonParams and orderDetail, and submitRequest sends the
 * order. onOrderResult then matches the reply by sequence number and hands orderDetail to the
 * callback, while quote and tick notifications reach the views through the handler.
 */
package gw.com.sdk.ui.tab3_sub_orderform.Fragment;

import lib.rx.event.bus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.sdk.R;

import app.config2.AppConfig;
import app.config2.TrajectoryRecorder;
import app.data2.DataManager;
import app.dialog.NoteDialog;
import app.order.pending.OrderPriceHelper;
import app.order.pending.OrderProductInfo;
import app.order.listeners.CloseKeyboardHideListener;
import app.order.listeners.CloseOrderCheckListener;
import app.order.listeners.CloseOrderHandler;
import app.order.listeners.CloseOrderPositionConsumer;
import app.order.listeners.CloseOrderTextWatcher;
import app.order.listeners.CloseSeekBarListener;
import app.pick.KeyboardHeightWatcher;
import app.pick.dialog.LotOrderDialog;
import app.presenter.AdPopupManager;
import app.presenter.ContractPropertyPresenter;
import app.util2.ColorTheme;
import app.util2.LogUtil;
import app.util2.StringUtils2;

import android.annotation.SuppressLint;

import gw.com.jni.library.terminal.GTSConst;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.dialog.PopupConfirmDialog;
import gw.com.sdk.ui.tab3_sub_orderform.TradeOrderActivity;
import gw.com.sdk.ui.tab3_sub_orderform.views.SeekBarProgress;
import gw.com.sdk.ui.views.NumericEdit;
import gw.com.sdk.ui.views.TitleRangeView;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;

import www.com.library.app.AppActivities;
import www.com.library.app.AppContances;
import www.com.library.app.Logger;
import www.com.library.app.ObjectSessionStore;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DoubleConverter;
import www.com.library.util.StringFormatter;
import www.com.library.view.NumberInput;

public class MarketOrderCloseFragment extends BaseOrderFragment {

    /**
     * Its checked changes go to a CloseOrderCheckListener built with this fragment in
     * initLayoutView.
     */
    public CheckBox offsetCheckBox;
    public TextView openPriceView;
    public TextView profitView;
    public TextView openIdView;
    public TextView closePriceView;

    public TextView directionView;

    /**
     * Price range sent as "Range" in the order and parsed with Integer.parseInt for orderDetail's
     * rangePrice, so it should hold an integer string; applyRange copies defaultRange into it and
     * setRange lets other classes change it.
     */
    public String range;

    /**
     * Built in initCloseDialog, filled and shown by showLotPicker, dismissed and cleared in
     * onDestroy.
     */
    public LotOrderDialog closeDialog;

    /**
     * Built from codeId and the inherited orderId in initCloseDialog, or lazily in showLotPicker
     * if still null.
     */
    public ContractPropertyPresenter orderDataProvider;
    /**
     * Last non-null result of buildPropertyItems, kept so the lot picker can still show earlier
     * data when a later build returns null.
     */
    public DataItemResult dataItemResult;

    /**
     * Built on the first showOffsetTip call and reused afterwards; dismissed and cleared in
     * onDestroy.
     */
    public NoteDialog confirmDialog;

    // UI对象
    public NumericEdit lotInput;
    public TitleRangeView lotTitleView;
    public TextView productNameView;
    public SeekBarProgress closeSeekBar;

    /**
     * Static, so one map is shared by every instance; setArguments clears it and submitRequest
     * stores the position detail under orderId2 just before sending.
     */
    public static HashMap<Integer, DataItemDetail> detailMap = new HashMap<>();

    public String TAG = "MarketOrderCloseFragment";

    /**
     * Id of the position being closed, read from the "id" argument; it is shown as "#id", used to
     * find the position and written to orderDetail as mOrderID.
     */
    public int orderId2 = 0;
    /**
     * Stays "0" until setArguments or onHiddenChanged reads the product range from GTConfig.
     */
    public String defaultRange = "0";

    /**
     * Sub-symbol name from the position, falling back to the tick detail when the position gives
     * an empty one.
     */
    public String subName;

    //输入框焦点变化
    public int focusState = 0;

    /**
     * Receives REPLY_SYMBOL_UPDATE and REPLY_SYMBOL_TICK_UPDATE messages; it is set to null in
     * onDestroy, so every sender checks for null first.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new CloseOrderHandler(this);

    /**
     * Attached to lotInput in initLayoutView so edits of the lot text reach CloseOrderTextWatcher.
     */
    public final NumberInput.OnTextChangedListener lotTextChangedListener = new CloseOrderTextWatcher(this);

    // 最大最小手数的范围
    public String minVolume = "";
    /**
     * Both limits stay empty until setupVolumeRange fills them.
     */
    public String maxVolume = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_close_market;
    }

    /**
     * After loading ends the confirm button label is rebuilt, using the real-account format for
     * real accounts and the demo format otherwise, each with the close text filled in.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        if(GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
            confirmButton.setText(getResources().getString(R.string.order_btn_real,AppMain.getAppString(R.string.order_close)));
        } else {
            confirmButton.setText(getResources().getString(R.string.order_btn_demo,AppMain.getAppString(R.string.order_close)));
        }
    }

    @Override
    public void initLayoutView() {
        super.initLayoutView();
        productNameView = mRootView.findViewById(R.id.proNameView);

        lotInput = mRootView.findViewById(R.id.morder_input_lot);
        lotTitleView = mRootView.findViewById(R.id.morder_title_lot);

        openPriceView = mRootView.findViewById(R.id.open_price);
        profitView = mRootView.findViewById(R.id.profit_loss);

        openIdView = mRootView.findViewById(R.id.open_id);
        offsetCheckBox = mRootView.findViewById(R.id.offset_checkbox);

        closePriceView = mRootView.findViewById(R.id.order_close_price);

        directionView = mRootView.findViewById(R.id.open_direction);
        closeSeekBar = mRootView.findViewById(R.id.seekbar_layout);

        mRootView.findViewById(R.id.morder_input_lot_left_text).setOnClickListener(this);
        mRootView.findViewById(R.id.input_offset_title).setOnClickListener(this);

        // Replaces the inherited progressDialog with one tied to the hosting activity.
        progressDialog = new AdPopupManager(getActivity());

        // orderId2 must already be set by setArguments; a position id of 1234 shows as "#1234".
        openIdView.setText("#" + orderId2);

        lotTitleView.setTitleView(R.string.order_title_lot);
        lotTitleView.setTitleViewVisible(android.view.View.GONE);

        // Long click is turned off so the lot text is changed only by typing or the input's own
        // controls.
        lotInput.setLongClickable(false);
        lotInput.setAfterTextChangedListener(lotTextChangedListener);
        lotInput.getNumericInput().setOnFocusChangeListener(this);

        // position 12 is the value passed to reqOrder and registered with addSeqList next to each
        // sequence number.
        dataModel = new OrderProductInfo();
        position = 12;

        offsetCheckBox.setOnCheckedChangeListener(new CloseOrderCheckListener(this));

        // The medium typeface is applied only when GTConfig has loaded one; otherwise the layout's
        // typeface stays.
        if(GTConfig.instance().typefaceMedium != null) {
            openPriceView.setTypeface(GTConfig.instance().typefaceMedium);
            openIdView.setTypeface(GTConfig.instance().typefaceMedium);
            closePriceView.setTypeface(GTConfig.instance().typefaceMedium);
            profitView.setTypeface(GTConfig.instance().typefaceMedium);
        }

    }

    @Override
    public void initViewData() {
        // priceText is the display name set in setArguments.
        productNameView.setText(priceText);
        openPriceView.setText(quoteDetail.getString("OpenPrice"));

        // initCloseDialog installs the seek bar listener and builds the lot dialog before
        // applyRange pushes defaultRange into the seek bar.
        initCloseDialog();

        refreshPriceViews();
        applyRange();

        // 仓位默认的手数
        lotInput.setText(quoteDetail.getString("Volume"));
        // Limits are applied after the lot text is set to the whole position volume, so closing
        // everything is the starting value.
        setupVolumeRange(true);

        // Colors follow the position's own direction: a buy position gets a red button under the
        // "greenRed" preference and a green one otherwise; a sell position gets the opposite.
        if (quoteDetail.getInt("Direction") == AppContances.TRADE_TYPE_BUY) {
            directionView.setText(AppMain.getAppString(R.string.order_trade_type_buy));
            directionView.setTextColor(ColorTheme.getInstance().upColor);
            if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
                confirmButton.setBackgroundResource(R.drawable.position_direction_red_bg);
            } else {
                confirmButton.setBackgroundResource(R.drawable.position_direction_green_bg);
            }
        } else {
            directionView.setText(AppMain.getAppString(R.string.order_trade_type_sale));
            directionView.setTextColor(ColorTheme.getInstance().downColor);
            if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
                confirmButton.setBackgroundResource(R.drawable.position_direction_green_bg);
            } else {
                confirmButton.setBackgroundResource(R.drawable.position_direction_red_bg);
            }
        }

        if(GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
            confirmButton.setText(getResources().getString(R.string.order_btn_real,AppMain.getAppString(R.string.order_close)));
        } else {
            confirmButton.setText(getResources().getString(R.string.order_btn_demo,AppMain.getAppString(R.string.order_close)));
        }

        watchKeyboard();
    }

    @Override
    public void submitRequest() {
        // The position detail is stored before the request so it is available while the reply is
        // pending.
        detailMap.put(orderId2,quoteDetail);
        // A nonzero code means the request was not sent: the callback is cancelled, loading is
        // hidden and an alert shows text from assetsJson, key "1016" for code 97 and "1068" for
        // any other code.
        int code = AppTerminal.instance().reqOrder(position, jsonParams.toString());
        if(code != 0) {
            if(callback != null) {
                callback.onCancel();
            }

            hideLoading();

            if(code == 97) {
                PopupConfirmDialog.showAlert(getActivity(),AppConfig.getInstance().assetsJson.optString(String.valueOf("1016")));
            } else {
                PopupConfirmDialog.showAlert(getActivity(),AppConfig.getInstance().assetsJson.optString(String.valueOf("1068")));
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The left lot label opens the lot picker and the offset title opens the offset tip; other
        // views are handled by the base class.
        if(v.getId() == R.id.morder_input_lot_left_text) {
            showLotPicker();
        } else if(v.getId() == R.id.input_offset_title) {
            showOffsetTip();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are removed before the handler is set to null so no queued update
        // touches views after destruction.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        if (closeDialog != null) {
            closeDialog.dismiss();
            closeDialog = null;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The lot is checked again on every focus change, both gain and loss, but focusState
        // becomes 2 only for the lot's numeric input.
        checkVolume();
        if (v == lotInput.getNumericInput()) {
            focusState = 2;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again while the trade activity is replying, the range is reloaded from
        // GTConfig and reapplied; the lot is checked again in every shown case.
        if (!hidden) {
            if((TradeOrderActivity.currentActivity != null ) && TradeOrderActivity.currentActivity.isReplying) {
                defaultRange = GTConfig.instance().getProductRange(codeId,"" + paramDetail.getString("Range"));
                applyRange();
            }

            checkVolume();
        }
    }

    /**
     * 下单失败
     */
    @Override
    public void onOrderFailNotify(int vSeq, int lErrCode) {
        // Only delegates to the base class; no close-specific handling is added.
        super.onOrderFailNotify(vSeq, lErrCode);
    }

    /**
     * 报价更新
     */
    @Override
    public void onSymbolNotify() {
        super.onSymbolNotify();
        // Trade parameters are reloaded before the update is posted, so the handler works with
        // current limits; removing the pending message first folds a burst of quotes into one
        // update.
        loadTradeParams();
        if(handler != null) {
            handler.removeMessages(GTSConst.REPLY_SYMBOL_UPDATE);
            handler.sendEmptyMessage(GTSConst.REPLY_SYMBOL_UPDATE);
        }
    }

    private boolean checkVolume() {
        String volumeMaxString = lotInput.getText();
        // Min and step come from paramDetail, the position volume acts as the upper bound and the
        // typed text is the value; an empty result means the lot is valid.
        String orderWarningText= OrderPriceHelper.getOrderPriceError(paramDetail.getString("VolumesMin_") ,quoteDetail.getString("Volume"),  paramDetail.getString("VolumesStep_"),volumeMaxString);
        if(!"".equals(orderWarningText)) {
            lotTitleView.setErrorColor();
        } else {
            lotTitleView.setDefaultColor();
            orderWarningText ="";
        }
        // The error, or an empty string when valid, is reported only while the fragment is
        // visible; the return value is true when the lot is invalid.
        if(isVisible() && callback != null) {
            callback.onError(orderWarningText);
        }
        return !"".equals(orderWarningText);
    }


    /**
     * Formats the account's "Available" value as US currency, so "1234.5" becomes "$1,234.50"; if
     * parsing fails, including a null value, the raw text with "USD" appended is returned.
     */
    private String formatAvailableBalance() {
        String available = DataManager.getInstance().userInfo.getString("Available");
        try {
            double balance = Double.valueOf(available);
            NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.US);
            return  numberFormat.format(balance);
        } catch (Throwable t) {
            return  available + "USD";
        }

    }

    private void watchKeyboard() {
        // Keyboard height changes go to a CloseKeyboardHideListener built with this fragment.
        KeyboardHeightWatcher.listen(getActivity(), new CloseKeyboardHideListener(this));
    }

    private void initCloseDialog() {

        closeSeekBar.setOnValueChangedListener(new CloseSeekBarListener(this));

        orderDataProvider = new ContractPropertyPresenter(codeId, orderId);

        closeDialog = new LotOrderDialog(mContext, mContext.getString(R.string.order_close_lot), priceText, subName);
    }

    private void applyRange() {
        // range is assigned before the seek bar is updated, so it keeps defaultRange even when
        // setData throws; the exception is only printed.
        try {
            range = defaultRange;
            closeSeekBar.setData(defaultRange);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshPriceViews() {
        openPriceView.setText(quoteDetail.getString("OpenPrice"));
        profitView.setText(StringUtils2.prefixPlusIfOne(quoteDetail.getString("Profit"), quoteDetail.getInt("ProfitState")));
        ColorTheme.getInstance().setSignTextColor(profitView, quoteDetail.getInt("ProfitState"));
        // direction is the closing direction, so closing a sell position shows BuyPrice and
        // closing a buy position shows SellPrice, each colored by its own price state.
        if (direction == AppContances.TRADE_TYPE_BUY) {
            closePriceView.setText(quoteDetail.getString("BuyPrice"));
            ColorTheme.getInstance().setSignTextWithArrow(closePriceView, quoteDetail.getInt("BuyPriceState"),1,true);
        } else {
            closePriceView.setText(quoteDetail.getString("SellPrice"));
            ColorTheme.getInstance().setSignTextWithArrow(closePriceView, quoteDetail.getInt("SellPriceState"),1,true);
        }
    }

    public void showLotPicker() {
        try {
            // The presenter is rebuilt when null, and the dialog is shown only when some property
            // data exists; any exception is printed and the picker stays closed.
            if (orderDataProvider == null) {
                orderDataProvider = new ContractPropertyPresenter(codeId, orderId);
            }
            DataItemResult data = orderDataProvider.buildPropertyItems();
            if (data != null) {
                dataItemResult = data;
            }
            if (dataItemResult != null) {
                closeDialog.bindData(dataItemResult, paramDetail);
                closeDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showOffsetTip() {
        // The dialog is built once with the offset title, tip and a single acknowledge button,
        // then shown on every call.
        if (confirmDialog == null) {
            NoteDialog.NoteDialogBuilder builder = new NoteDialog.NoteDialogBuilder();
            builder.setTitle(getResources().getString(R.string.order_title_offset_max));
            builder.setContent(getResources().getString(R.string.order_title_offset_max_tips));
            builder.setBtn2Text(getResources().getString(R.string.btn_know));
            confirmDialog = builder.build(getActivity());
        }
        confirmDialog.show();
    }

    @Override
    public void registerRxBus() {
        // Bundles posted under "2005" are delivered on the main thread to a
        // CloseOrderPositionConsumer built with this fragment.
        bindSubscription(EventBus.getInstance().toObservable("2005", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CloseOrderPositionConsumer(this)));

    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        if (bundle != null) {
            orderId2 = bundle.getInt("id");
            codeId = bundle.getInt("uiCode");
            // The position is looked up by id and the tick by code; loadTradeParams fills
            // paramDetail, which the check below needs.
            quoteDetail = DataManager.getInstance().findPositionById(orderId2);
            detailMap.clear();
            priceDetail = DataManager.getInstance().getTickByCode(codeId);

            loadTradeParams();

            // Without a position, code or parameters the screen cannot work: the hosting activity
            // is finished, or, with no activity, the stored main activity shows the trade
            // positions page and every other activity is popped.
            if ((quoteDetail == null) || (codeId == 0) || (paramDetail == null)) {
                Logger.e("平仓mPositionModel对象为空，出现异常" + codeId);
                if (getActivity() != null) {
                    getActivity().finish();
                } else {
                    MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
                    if (mainActivity != null) {
                        mainActivity.showPage("trade","positionType");
                    }
                    AppActivities.getSingleton().popAllActivityExceptOne(MainActivity.class.getSimpleName());
                }
            } else {
                priceText = DataManager.getInstance().getDisplayName(quoteDetail);

                subName = DataManager.getInstance().getSubSymbolName(quoteDetail);
                if (TextUtils.isEmpty(subName)) {
                    subName = DataManager.getInstance().getSubSymbolName(priceDetail);
                }

                // Closing uses the opposite direction, so a buy position is closed with a sale
                // order and a sell position with a buy order.
                if (quoteDetail.getInt("Direction") == AppContances.TRADE_TYPE_BUY) {
                    direction = AppContances.TRADE_TYPE_SALE;
                } else {
                    direction = AppContances.TRADE_TYPE_BUY;
                }

                // The position's "Range" from paramDetail serves as the default passed to
                // GTConfig's product range lookup.
                defaultRange = GTConfig.instance().getProductRange(codeId,"" + paramDetail.getInt("Range"));
            }
        }
    }

    private void setupVolumeRange(boolean MaxVolumeStr) {
        /**  设置最小手数**/
        if (DoubleConverter.toFloatData(quoteDetail.getString("Volume")) <= DoubleConverter.toFloatData(paramDetail.getString("VolumesMin_"))) {
            LogUtil.logInfo(TAG, "设置最小成交手数小于0.1时，左右的加减都不可以使用" + DoubleConverter.toDoubleData(paramDetail.getString("VolumesStep_")));
            minVolume = quoteDetail.getString("Volume");
            maxVolume =  quoteDetail.getString("Volume");
            lotInput.setMax(DoubleConverter.toDoubleData(minVolume));
            lotInput.setMin(DoubleConverter.toDoubleData(maxVolume));
            lotInput.setMinSteps(0);
            lotInput.setDigits(quoteDetail.getString("Volume"));

            lotTitleView.setRangeViewNoBracket(AppMain.getAppString(R.string.order_create_pending_lot_range),
                    AppMain.getAppString(R.string.order_hint_lot,  quoteDetail.getString("Volume")) ,
                    AppMain.getAppString(R.string.order_hint_lot,  quoteDetail.getString("Volume")));

        } else {
            LogUtil.logInfo(TAG, " ！设置最小成交手数小于0.1时" + DoubleConverter.toDoubleData(paramDetail.getString("VolumesStep_")));
            // Otherwise the lot runs from VolumesMin_ to the position volume in VolumesStep_
            // steps; a minimum of 0.01, a volume of "1.50" and a step of 0.01 give 0.01 to 1.50,
            // with digits set to (7, 4, 2) from the text length 4.
            minVolume = paramDetail.getString("VolumesMin_");
            maxVolume = quoteDetail.getString("Volume");
            lotInput.setMax(DoubleConverter.toDoubleData(maxVolume));
            lotInput.setMin(DoubleConverter.toDoubleData(minVolume));
            lotInput.setMinSteps(DoubleConverter.toDoubleData(paramDetail.getString("VolumesStep_")));
            lotInput.setDigits(quoteDetail.getString("Volume").length() + 3, quoteDetail.getString("Volume").length(), 2);

            lotTitleView.setRangeViewNoBracket(AppMain.getAppString(R.string.order_create_pending_lot_range),
                    AppMain.getAppString(R.string.order_hint_lot,  DoubleConverter.toStringData( paramDetail.getString("VolumesMin_"),DoubleConverter.normalPoint)) ,
                    AppMain.getAppString(R.string.order_hint_lot,  DoubleConverter.toStringData(quoteDetail.getString("Volume"),DoubleConverter.normalPoint)));
        }

        /**设置范围滑动条*/
        int value = DoubleConverter.toIntData(paramDetail.getString("Range"));
        // The parameter is passed on to the seek bar unchanged, along with the parsed "Range" and
        // defaultRange.
        closeSeekBar.setDataValue(value, MaxVolumeStr, defaultRange);

    }


        @Override
        public boolean isInputValid() {
            // Records the tap on the close button before any check, so it is logged even when
            // validation fails.
            TrajectoryRecorder.getInstance().record("details_close_a_positions_btn", false, true);
            //处理手数

            if ( ! "".equals(lotInput.getText()) ) {
                lotInput.setText(DoubleConverter.toStringData(lotInput.getText(),2));
            }

            // An invalid lot or a zone or trade state that does not allow trading stops the order
            // before any parameters are built.
            if(checkVolume()) {
                return false;
            }

            if(!OrderPriceHelper.checkOrderAllowed(getActivity(),quoteDetail.getInt("Zone"),quoteDetail.getInt("TradeState"),false)) {
                return false;
            }

            try {
                jsonParams.put("Id", quoteDetail.getInt("Id"));
                jsonParams.put("CodeId", quoteDetail.getInt("CodeId"));
                jsonParams.put("Direction", direction);
                jsonParams.put("ExpireType", 1);

                if (direction == AppContances.TRADE_TYPE_BUY) {
                    jsonParams.put("OrderPrice", quoteDetail.getString("BuyPrice"));
                } else {
                    jsonParams.put("OrderPrice", quoteDetail.getString("SellPrice"));
                }

                // The sequence number is taken and registered with position so the reply can be
                // routed here; onOrderResult accepts only a reply whose seq equals
                // pendingNotifyId.
                pendingNotifyId =  GTSDataListener.curSeq++;
                GTSDataListener.instance().addSeqList("" + pendingNotifyId , "" + position);
                Logger.e("平仓下单的seq == " + pendingNotifyId);

                // Volume is sent with two decimals, and orderDetail copies the sent text so the
                // result screen shows exactly what was ordered.
                jsonParams.put("Volume", DoubleConverter.toStringData(lotInput.getText(), 2));
                jsonParams.put("Range", range);
                jsonParams.put("OrderType", 8);

                jsonParams.put("Seq", pendingNotifyId);

                orderDetail.setStringValue("mCurrentTag","close_order");
                orderDetail.setIntValue("mPrdCode",codeId);
                orderDetail.setIntValue("rangePrice", Integer.parseInt(range));
                orderDetail.setStringValue("mSymbol", priceText);

                orderDetail.setIntValue("mTradeDir", direction);
                orderDetail.setIntValue("Direction", quoteDetail.getInt("Direction"));
                orderDetail.setStringValue("OpenPrice", quoteDetail.getString("OpenPrice"));

                orderDetail.setStringValue("mCurLot",jsonParams.optString("Volume"));

                orderDetail.setStringValue("Volume", jsonParams.optString("Volume"));
             } catch (Exception e) {
                e.printStackTrace();
            }

        return true;

    }

    @Override
    public void onDetailLoaded(DataItemDetail detail) {
        super.onDetailLoaded(detail);
        if (detail == null || (codeId != detail.getInt("CodeId"))) {
            return;
        }
        priceDetail = detail;
        if(handler != null ) {
            handler.removeMessages(GTSConst.REPLY_SYMBOL_TICK_UPDATE);
            handler.sendEmptyMessage(GTSConst.REPLY_SYMBOL_TICK_UPDATE);
        }
    }

    @Override
    public void onOrderResult(int seq, int orderId, DataItemDetail data) {
        Logger.e("平仓成功后"+"  orderId = " +orderId+" notifyId == "+seq);
        if(pendingNotifyId == seq) {
            if (data != null) {
                orderDetail.setIntValue("mOrderID", orderId2);
                orderDetail.setStringValue("SymbolNameGB", priceText);
                orderDetail.setStringValue("mSubName", subName);

                orderDetail.setStringValue("Commission", data.getString("Commission"));
                orderDetail.setStringValue("mPrice", data.getString("ClosePrice"));
                orderDetail.setStringValue("mTime", StringFormatter.instance().secToDateTime(data.getInt("CloseTime_")));

                orderDetail.setStringValue("Profit", data.getString("Profit"));
                orderDetail.setStringValue("Interest", data.getString("Interest"));
                orderDetail.setIntValue("ProfitState", data.getInt("ProfitState"));

                orderDetail.setStringValue("OpenMargin", data.getString("OpenMargin"));
                orderDetail.setStringValue("Rate", data.getString("Rate"));
            }
            if (callback != null) {
                Logger.e("onFragmentDealUpdate mStatusListener 平仓成功后"+"  orderId = " +orderId);
                callback.onResult(orderDetail);
            }
            hideLoading();
        }

    }

    /** Returns the log tag. */
    public static String getTag(MarketOrderCloseFragment fragment) {
        return fragment.TAG;
    }

    /** Returns the input that last took focus. */
    public static int getFocusState(MarketOrderCloseFragment fragment) {
        return fragment.focusState;
    }

    /** Returns the smallest lot that may be closed. */
    public static String getMinVolume(MarketOrderCloseFragment fragment) {
        return fragment.minVolume;
    }

    /** Returns the largest lot that may be closed. */
    public static String getMaxVolume(MarketOrderCloseFragment fragment) {
        return fragment.maxVolume;
    }

    /** Returns the id of the position being closed. */
    public static int getOrderId(MarketOrderCloseFragment fragment) {
        return fragment.orderId2;
    }

    /** Returns the price range chosen on the seek bar. */
    public static String getRange(MarketOrderCloseFragment fragment) {
        return fragment.range;
    }

    /** Sets the price range chosen on the seek bar. */
    public static void setRange(MarketOrderCloseFragment fragment, String range) {
        fragment.range = range;
    }

    /** Checks the lot and reports the error; true when the lot is invalid. */
    public static boolean isVolumeInvalid(MarketOrderCloseFragment fragment) {
        return fragment.checkVolume();
    }

    /** Reapplies the lot limits and the range seek bar. */
    public static void refreshVolumeRange(MarketOrderCloseFragment fragment, boolean resetRange) {
        fragment.setupVolumeRange(resetRange);
    }

    /** Refreshes the open price, profit and price views. */
    public static void refreshPrices(MarketOrderCloseFragment fragment) {
        fragment.refreshPriceViews();
    }
}
