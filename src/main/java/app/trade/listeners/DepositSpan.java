/*
 * Clickable text span that opens the deposit screen from the fragment's activity, passing an
 * amount argument of 0.0.
 */
package app.trade.listeners;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.tab3_main.SubFragment;

/**
 * 存款按钮点击监听器
 */
public class DepositSpan extends ClickableSpan {
    public final SubFragment fragment;
    
    public DepositSpan(SubFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View widget) {
        ActivityManager.showDeposit(SubFragment.activityOf(fragment), 0.0);
    }
    
    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass is not called, so the default link color and underline are never applied;
        // only the underline is set explicitly.
        ds.setUnderlineText(false);
    }
}
