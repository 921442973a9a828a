/*
 * Reacts to each text change in a NumberInput on the order bottom view. It first recomputes the
 * view's expected values through calculateExpectOf, then queues one 5006 message on the view's
 * handler, which OrderBottomHandler turns into an error check and a refresh.
 */
package app.orderform.listeners;

import android.text.Editable;
import android.widget.EditText;

import gw.com.sdk.ui.tab3_sub_orderform.views.OrderBottomViewNew;

import www.com.library.util.DoubleConverter;
import www.com.library.view.NumberInput;

/**
 * 订单底部视图中数字输入框的文本变化监听器
 * 
 * 文本改变时重新计算，并重新发送 5006 消息
 */
public class LossInputWatcher implements NumberInput.OnTextChangedListener {

    /**
     * 订单底部视图引用
     */
    public final OrderBottomViewNew view;

    /**
     * 构造函数
     * 
     * @param view 订单底部视图引用
     */
    public LossInputWatcher(OrderBottomViewNew view) {
        this.view = view;
    }

    /**
     * 文本变化时的回调
     * 
     * @param editText 编辑框
     * @param s 编辑文本
     */
    @Override
    public void onTextChanged(EditText editText, Editable s) {
        String str = s.toString();
        // Empty text skips the numeric conversion but still reaches the recalculation and the
        // message below.
        if (str.length() >= 1) {
            DoubleConverter.toDoubleData(str);
        }
        
        OrderBottomViewNew.calculateExpectOf(view);
        
        // 替换尚未处理的 5006 消息
        if (view.handler != null) {
            // Removing before sending keeps at most one 5006 pending, so fast typing leads to one
            // refresh rather than one per keystroke.
            view.handler.removeMessages(5006);
            view.handler.sendEmptyMessage(5006);
        }
    }
}
