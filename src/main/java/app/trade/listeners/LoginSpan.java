/*
 * Clickable text span that opens the login result flow through ActivityManager, using the
 * fragment's host activity and the fixed arguments 201 and 1.
 */
package app.trade.listeners;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.tab3_main.SubFragment;

/**
 * 登录链接点击监听器
 */
public class LoginSpan extends ClickableSpan {
    public final SubFragment fragment;
    
    public LoginSpan(SubFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View widget) {
        ActivityManager.toLoginResult(SubFragment.hostActivityOf(fragment),
                201, 1);
    }
    
    @Override
    public void updateDrawState(TextPaint ds) {
        // Draws the text bold in color_k without an underline. Because the superclass is not
        // called, the default link styling is never applied.
        ds.setFakeBoldText(true);
        ds.setColor(fragment.getResources().getColor(R.color.color_k));
        ds.setUnderlineText(false);
    }
}
