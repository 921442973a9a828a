/*
 * Sends one close request for all positions of one codeId and direction, and shows their outcome
 * in an OneKeyCloseAdapter2 list. initViewData builds the adapter, which loads the positions, sets
 * orderCmd and sends the request through AppTerminal at once. The request carries a fresh sequence
 * number, the opposite side's direction and price, the row count and the parsed position ids. A
 * Timer task is armed per request and is cancelled on a build failure, on onOrderError, when
 * onPriceUpdate sees the reported count match the row count, or when the view is destroyed.
 * mHandler wraps a OneKeyCloseHandlerCallback built with this fragment, and static accessors
 * expose the handler and the pending TimeoutDialog.
 */
package gw.com.sdk.ui.tab3_main.closing;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.dialog.PopupConfirmDialog;
import gw.com.sdk.ui.tab3_main.SubFragment;

import app.config2.AppConfig;
import app.presenter.AdPopupManager;
import app.data2.OrderCache;
import app.closing.listeners.OneKeyCloseHandlerCallback;
import app.closing.listeners.OneKeyCloseTimerTask;
import app.order.pending.TimeoutDialog;
import app.util2.LogUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import www.com.library.app.AppContances;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.JsonUtil;

/**
 * 一键平仓
 */

public class OneKeyCloseFragment extends SubFragment {
    public AdPopupManager progressDialog = null; // 预加载弹窗

    public String TAG = "OneKeyCloseFragment";
    public int codeId;
    public int direction;
    /**
     * Sequence number of the last request, taken from GTSDataListener.curSeq and registered with
     * the listener together with orderCmd.
     */
    public int seqNo = 0;
    public int orderCmd;
    public JSONObject requestJson;
    /**
     * One Timer for the fragment's lifetime; onDestroyView cancels and nulls it, and a later
     * scheduleRefreshTask then fails inside its catch and only logs.
     */
    public Timer refreshTimer = new Timer();
    public TimerTask refreshTask;// 订单超时任务
    public TimeoutDialog pendingCallback; // 超时弹窗接口
    /**
     * Dispatches this fragment's messages to a OneKeyCloseHandlerCallback built with this
     * fragment.
     */
    public Handler mHandler = new Handler((Handler.Callback) new WeakReference<>(new OneKeyCloseHandlerCallback(this)).get());

    /**
     * The arguments are read back in onCreate for the fields and again in initViewData for the
     * adapter.
     */
    public static OneKeyCloseFragment newInstance(int codeId, int direction) {
        OneKeyCloseFragment fragment = new OneKeyCloseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("codeId", codeId);
        bundle.putInt("direction", direction);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setEmptyTitle() {
        emptyTitle.setText(AppMain.getAppString(R.string.order_position_no_date));
    }

    @Override
    public void registerRxBus() {

    }

    /**
     * 初始化UI控件
     */
    @Override
    public void initViewData() {
        if (loadingAnim != null && loadingAnim.getVisibility() == View.VISIBLE) {
            loadingAnim.setVisibility(View.GONE);
        }
        progressDialog = new AdPopupManager(getActivity());
        tradeType = "positionType";
        // The adapter shows close status and loads its rows in its constructor, so getItemCount
        // already counts them when sendOrderRequest runs below.
        adapter = new OneKeyCloseAdapter2(getActivity(), recyclerView, getArguments().getInt("codeId"), getArguments().getInt("direction"), true);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
        orderCmd = 30;
        requestJson = new JSONObject();
        sendOrderRequest();
    }

    /**
     * 取消订单超时定时器
     */
    public void cancelRefreshTask() {
        // Does nothing when no task is pending, so every path can call it without checking first.
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    /**
     * 开始启动超时定时器，60秒后执行超时操作
     */
    public void scheduleRefreshTask() {
        // Timer.schedule throws on a cancelled Timer; the exception is logged and the request goes
        // on without a timeout.
        try {
            refreshTask = new OneKeyCloseTimerTask(this);
            refreshTimer.schedule(refreshTask, 60000);
        } catch (Exception e) {
            Logger.e("初始化定时任务异常！", e);
        }
    }

    /**
     * 订单请求submit
     */
    public void sendOrderRequest() {
        try {
            // The timeout is armed before the request is built, so it is already running if
            // sending fails.
            scheduleRefreshTask();
            // Quote detail for the product: its Product_wp and the opposite side's price go into
            // the request. A null detail throws here and takes the catch path.
            DataItemDetail itemDetail = OrderCache.getInstance().findDetail(codeId, direction);

            requestJson = new JSONObject();
            // curSeq is post-incremented, so this request takes the current value and the next one
            // gets the value after it.
            seqNo = GTSDataListener.curSeq++;
            GTSDataListener.instance().addSeqList(seqNo + "", orderCmd + "");
            requestJson.put("Seq", seqNo);
            requestJson.put("Product_wp", itemDetail.getString("Product_wp"));

            // Closing reverses the side: buy positions are sent as a sale at SellPrice, and any
            // other direction as a buy at BuyPrice.
            if (direction == AppContances.TRADE_TYPE_BUY) {
                requestJson.put("Direction", AppContances.TRADE_TYPE_SALE);
                requestJson.put("OrderPrice", itemDetail.getString("SellPrice"));
            } else {
                requestJson.put("Direction", AppContances.TRADE_TYPE_BUY);
                requestJson.put("OrderPrice", itemDetail.getString("BuyPrice"));
            }

            if (adapter != null) {
                requestJson.put("count", adapter.getItemCount());
                String ids = ((OneKeyCloseAdapter2) adapter).getPositionIds();
                // positionIds goes into the request only when the adapter's string passes the JSON
                // check; otherwise the request is sent without it.
                if (ids != null && JsonUtil.isJsonData(ids)) {
                    JSONArray array = new JSONArray(ids);
                    requestJson.put("positionIds", array);
                }
            }
        } catch (Exception e) {
            // Any failure while building the request cancels the timeout just armed and shows the
            // assets message under "1016"; nothing is sent.
            e.printStackTrace();
            cancelRefreshTask();
            PopupConfirmDialog.showAlert(getActivity(), AppConfig.getInstance().assetsJson.optString("1016"));
            return;
        }
        LogUtil.logInfo(TAG, "cmd=" + orderCmd + "=json=" + requestJson.toString());
        // A nonzero result from reqOrder shows the same alert, while the timeout task stays
        // scheduled.
        if (AppTerminal.instance().reqOrder(orderCmd, requestJson.toString()) != 0) {
            PopupConfirmDialog.showAlert(getActivity(), AppConfig.getInstance().assetsJson.optString("1016"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, codeId and direction stay 0.
        if (getArguments() != null) {
            codeId = getArguments().getInt("codeId");
            direction = getArguments().getInt("direction");
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the pending timeout and the Timer's thread along with the view.
        super.onDestroyView();
        cancelRefreshTask();
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    public static TimeoutDialog getCallback(OneKeyCloseFragment fragment) {
        return fragment.pendingCallback;
    }

    public static Handler getHandler(OneKeyCloseFragment fragment) {
        return fragment.mHandler;
    }

    /**
     * Stores the dialog on the fragment and returns the same object to the caller.
     */
    public static TimeoutDialog setCallback(OneKeyCloseFragment fragment, TimeoutDialog obj) {
        fragment.pendingCallback = obj;
        return obj;
    }

    /**
     * 订单报价更新
     */
    public void onPriceUpdate(int reportId, int count) {
        // Refreshes the row whose Id equals reportId, then stops the timeout once count equals the
        // list size. With 3 rows, a count of 3 cancels it and a count of 2 leaves it running.
        if (adapter != null) {
            adapter.onItemUpdated(reportId);
            if (adapter.getItemCount() == count) {
                cancelRefreshTask();
            }
        }
    }

    /**
     * Stops the timeout, then sets every row to close_status 2 with this error code.
     */
    public void onOrderError(int errorCode) {
        cancelRefreshTask();
        if (adapter != null) {
            ((OneKeyCloseAdapter2) adapter).markAllFailed(errorCode);
        }
    }

    /**
     * Null when the adapter is not built yet or no row has that Id.
     */
    public DataItemDetail getItemById(int id) {
        return (adapter != null) ? ((OneKeyCloseAdapter2) adapter).findItemById(id) : null;
    }
}
