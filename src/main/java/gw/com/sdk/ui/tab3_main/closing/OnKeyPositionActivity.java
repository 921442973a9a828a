/*
 * Shows the open positions for one code and direction, with a summary head and a submit button
 * that starts a one-key close. loadData reads the codeId and dir extras and labels the button by
 * account type. bindListeners shows the position list fragment, arms the guide listener, loads the
 * cached summary and its Zone, and wires the title bar. subscribeEvents connects four event-bus
 * topics to consumer classes on the main thread. Submitting checks network and trading state, then
 * shows the confirm dialog or opens OnKeyCloseActivity; a result code of 120 from a launched
 * screen finishes this one with the same code.
 */
package gw.com.sdk.ui.tab3_main.closing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.dialog.PopupConfirmDialog;
import gw.com.sdk.ui.views.highlight.LightTranDialog;

import app.config2.AppConfig;
import app.config2.TrajectoryRecorder;
import app.data2.DataManager;
import app.data2.OrderCache;
import app.closing.listeners.OneKeyCloseDialog;
import app.closing.listeners.OnKeyPositionClickListener;
import app.closing.listeners.OnKeyPositionDismissConsumer;
import app.closing.listeners.OnKeyPositionLayoutListener;
import app.closing.listeners.OnKeyPositionNotifyConsumer;
import app.closing.listeners.OnKeyPositionRefreshConsumer;
import app.closing.listeners.OnKeyPositionSubscribeConsumer;
import app.order.pending.OrderPriceHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.CommonUtils;
import www.com.library.util.NetworkMonitor;

/**
 * 一键平仓持仓页面
 */
public class OnKeyPositionActivity extends BaseActivity {
    public String TAG = "OnKeyPositionActivity";
    public OnKeyPositionFragment positionFragment;                   // onKeyPositionFragment（一键平仓fragment）
    public OneKeyHeadView headView;                                    // 一键平仓汇总头部
    public TextView submitButton;
    /**
     * Created on the first submit that needs it and reused on later submits; exposed through
     * getConfirmDialog.
     */
    public OneKeyCloseDialog confirmDialog;
    public LightTranDialog guideDialog;                                            // 高亮引导

    public View tipsLayout;
    /**
     * Set only when the guide has not been shown yet, so otherwise it stays null.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public int codeId;
    /**
     * Read from the cached summary's Zone in bindListeners, not from the intent.
     */
    public int zone;
    public int direction;

    // 一键平仓持仓汇总信息
    public DataItemDetail positionDetail;

    /**
     * 获取一键平仓代码Id
     *
     * @return int
     */
    public static int getCodeId(OnKeyPositionActivity that) {
        // These static accessors take the activity as an argument and return fields that are set
        // only after loadData and bindListeners have run.
        return that.codeId;
    }

    /**
     * 获取一键平仓交易分区
     *
     * @return int
     */
    public static int getZone(OnKeyPositionActivity that) {
        return that.zone;
    }

    /**
     * 获取一键平仓持仓汇总数据
     *
     * @return DataItemDetail
     */
    public static DataItemDetail getPositionDetail(OnKeyPositionActivity that) {
        return that.positionDetail;
    }

    /**
     * 获取一键平仓交易方向
     *
     * @return int
     */
    public static int getDirection(OnKeyPositionActivity that) {
        return that.direction;
    }

    /**
     * 获取一键平仓对话框对象
     *
     * @return OneKeyCloseDialog
     */
    public static OneKeyCloseDialog getConfirmDialog(OnKeyPositionActivity that) {
        return that.confirmDialog;
    }

    public static void callBaseUpdate(OnKeyPositionActivity context) {
        // Exposes the inherited sendQuoteSubscribe2 to code that holds only a reference to this
        // activity.
        context.sendQuoteSubscribe2();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_onkey_position;
    }

    @Override
    public void loadData() {
        hasOrderDialog = true;
        Intent intent = getIntent();
        // Both default to 0, and bindListeners relies on them for the fragment and the cache
        // lookup.
        codeId = intent.getIntExtra("codeId", 0);
        direction = intent.getIntExtra("dir", 0);

        headView = findViewById(R.id.headViewLayout);   // 一键平仓头部盈亏信息
        submitButton = findViewById(R.id.oneKeySubmit); // 一键平仓按钮
        submitButton.setOnClickListener(this);
        tipsLayout = findViewById(R.id.tips_layout);
        // Real accounts and other accounts get different button templates, and each is filled with
        // the same close label.
        if(GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL){
            submitButton.setText(getResources().getString(R.string.order_btn_real , getResources().getString(R.string.order_btn_title_close2)));
        }else {
            submitButton.setText(getResources().getString(R.string.order_btn_demo ,getResources().getString(R.string.order_btn_title_close2)));

        }

    }


    @Override
    public void bindListeners() {
        // 初始化一键平仓fragment
        positionFragment = OnKeyPositionFragment.newInstance(codeId,direction);
        fragmentTag = "positionOnekeyType";
        showFragment(positionFragment);


        // 计算高亮引导层
        addGuideListener();

        // Unlike in OnKeyCloseActivity, the cached detail is used without Copy(), and the same
        // object goes to updatePositionSummary and then to the head view.
        positionDetail = OrderCache.getInstance().findDetail(codeId, direction);

        // 一键平仓持仓汇总数据
        zone = positionDetail.getInt("Zone");
        // 累加持仓汇总
        OrderCache.getInstance().updatePositionSummary(codeId, direction, positionDetail);
        // 刷新头部汇总
        if (null != headView) {
            // Passes null as the close price, whereas the close screen passes a formatted price.
            headView.updateSummary(positionDetail, null);
        }
        titleBar.setAppTitle(DataManager.getInstance().getDisplayName(positionDetail));
        titleBar.setRightResource(R.mipmap.a_icon_kline , 0);
        titleBar.setRightResource2(R.mipmap.a_icon_chart_cal, 0);

        titleBar.setBtnClickListener(new OnKeyPositionClickListener(this));


    }

    @Override
    public void subscribeEvents() {
        // Topics "2006" and "2001" use observeSticky, while "2007" and REPLY_POSITION_SELECT use
        // observe. All four are moved to the main thread before their consumers, which receive
        // this activity, run.
        addDisposable(EventBus.getDefault()
                .observeSticky("2006", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OnKeyPositionRefreshConsumer(this)));
        addDisposable(EventBus.getDefault()
                .observe("2007", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OnKeyPositionNotifyConsumer(this)));
        addDisposable(EventBus.getDefault()
                .observeSticky("2001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OnKeyPositionDismissConsumer(this)));
        // 订阅持仓选中
        addDisposable(EventBus.getDefault()
                .observe("REPLY_POSITION_SELECT", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OnKeyPositionSubscribeConsumer(this)));
    }

    /**
     * @Description 提交一键平仓
     */
    public void submitClose() {
        // Repeated taps inside the double-click window are dropped before any check or dialog.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }

        if (null != positionDetail) {
            Logger.i("OnKeyPositionActivity oneKeySubmit按钮点击了");

            // 不允许下单
            if (!canClosePosition(positionDetail)) {
                return;
            }

            // 判断是否显示dialog
            boolean isShow = GTConfig.instance().getBooleanValue("OnekeyCloseConfirm", false);
            if (!isShow) {
                // The dialog is built once for this code and direction and then reused. Only the
                // reuse path calls refreshList, and each show is recorded as close_positions_show.
                if (null == confirmDialog) {
                    confirmDialog = new OneKeyCloseDialog(OnKeyPositionActivity.this, codeId, direction);
                    if (!confirmDialog.isShowing()) {
                        TrajectoryRecorder.getInstance().record("close_positions_show", false, false);
                        confirmDialog.show();

                    }
                } else {
                    if (!confirmDialog.isShowing()) {
                        TrajectoryRecorder.getInstance().record("close_positions_show", false, false);
                        confirmDialog.show();

                    }
                    confirmDialog.refreshList();
                }
            } else {
                ActivityManager.gotoOnKeyCloseActivity(this, codeId, direction);
            }
        } else {
            Logger.e("OnKeyPositionActivity一键平仓对象为空！！！");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(TAG, "requestCode=" + requestCode + "-resultCode=" + resultCode);
        // OnKeyCloseActivity sets 120 before finishing from either navigation button; passing it
        // on closes this screen too and reports 120 to its own caller.
        if (resultCode == 120) {
            setResult(120);
            finish();
        }
    }

    /**
     * addGuideListener 引导刷新
     */
    public void addGuideListener() {
        // 引导未显示过时监听布局
        boolean isShow = GTConfig.instance().getBooleanValue("OnekeyCloseGuide", false);
        // The listener is added only while OnekeyCloseGuide is false, the default, and is kept in
        // layoutListener.
        if (!isShow) {
            layoutListener = new OnKeyPositionLayoutListener(this);
            tipsLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * canClosePosition 是否允许提交平仓
     *
     * @return true/false
     */
    private boolean canClosePosition(final DataItemDetail itemDetail) {
        // A missing network returns false without a message; only a null detail shows one.
        if (!NetworkMonitor.hasNetWork()) {
            return false;
        }

        if (null == itemDetail) {
            Logger.i("持仓数据对象为空！！！");
            // Key 1021 is looked up in the assets JSON by showMessage.
            showMessage("1021");

            return false;
        }

        // The final decision comes from OrderPriceHelper, using the detail's Zone and TradeState.
        return OrderPriceHelper.checkOrderAllowed(this, itemDetail.getInt("Zone"),
                itemDetail.getInt("TradeState"), false);
    }

    /**
     * showMessage 显示错误信息框
     *
     * @param key 错误码，多语言转换
     */
    private void showMessage(final String key) {
        // The dialog has an empty title and the text stored under the key as its content.
        PopupConfirmDialog.createWithTitleAndContent(
                this, "", AppConfig.getInstance().getAssetsJson().optString(key)).show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.oneKeySubmit) {

            // The tap is recorded before submitClose, so it is logged even when the double-click
            // guard or the checks stop the close.
            TrajectoryRecorder.getInstance().record("details_close_positions_btn", false, true);

            submitClose();
        }
    }

}
