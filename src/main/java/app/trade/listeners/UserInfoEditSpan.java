/*
 * Clickable text span that opens the user info edit screen from the fragment's activity with the
 * fixed arguments 1 and 10. It draws without an underline, and because the superclass is not
 * called, the default link color is never applied.
 */
package app.trade.listeners;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.tab3_main.SubFragment;

/**
 * 用户信息编辑按钮点击监听器
 */
public class UserInfoEditSpan extends ClickableSpan {
    public final SubFragment fragment;
    
    public UserInfoEditSpan(SubFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View widget) {
        ActivityManager.gotoUserInfoEditActivity(fragment.getActivity(), 1,
                10);
    }
    
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
