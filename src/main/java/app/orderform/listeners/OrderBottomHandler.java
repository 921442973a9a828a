/*
 * Handles the 5006 message that the win and loss input watchers post after recomputing. It lets
 * the view's error-check listener validate first, then refreshes the expected values with a false
 * flag.
 */
package app.orderform.listeners;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.tab3_sub_orderform.views.OrderBottomViewNew;

/**
 * 订单底部视图消息处理器
 * 
 * 处理订单底部视图发出的 5006 消息
 */
public class OrderBottomHandler extends Handler {

    /**
     * 订单底部视图引用
     */
    public final OrderBottomViewNew view;

    /**
     * 构造函数
     * 
     * @param view 订单底部视图引用
     */
    public OrderBottomHandler(OrderBottomViewNew view) {
        this.view = view;
    }

    /**
     * 处理消息
     * 
     * @param msg 消息对象
     */
    @Override
    public void handleMessage(Message msg) {
        // Any message code other than 5006 is ignored.
        switch (msg.what) {
            case 5006:
                // 通知视图上设置的监听器
                if (view.errorCheckListener != null) {
                    // The check runs before the refresh, on values the watcher already
                    // recalculated before posting.
                    view.errorCheckListener.onErrorCheck();
                }
                OrderBottomViewNew.refreshExpectOf(view, false);
                break;
        }
    }
}
