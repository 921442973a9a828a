/*
 * Click listener that shows the order bottom view's dialog; the click reaches it through
 * onSafeClick from the ClickDebounceListener base.
 */
package app.orderform.listeners;

import android.view.View;

import app.ui.listener3.ClickDebounceListener;

import gw.com.sdk.ui.tab3_sub_orderform.views.OrderBottomViewNew;

/**
 * 订单对话框显示点击监听器
 * 
 * 点击时显示订单底部视图的对话框
 */
public class OrderDialogShowListener extends ClickDebounceListener {

    /**
     * 底部视图引用
     * 用于控制对话框的显示
     */
    public final OrderBottomViewNew view;

    /**
     * 构造函数
     * 
     * @param view 底部视图引用
     */
    public OrderDialogShowListener(OrderBottomViewNew view) {
        this.view = view;
    }

    /**
     * 显示对话框
     * 
     * @param btn 点击的控件
     */
    @Override
    public void onSafeClick(View btn) {
        // The dialog is fetched through getDialog on every click, not kept in this listener.
        OrderBottomViewNew.getDialog(view).show();
    }
}
