/*
 * Click listener that closes the popup it was built with by calling dismiss on that window.
 */
package app.quote.floatsetting.listeners;

import android.view.View;

import gw.com.sdk.ui.tab2_sub_quotewindow.views.FloatNumPopWindow;

/**
 * 关闭浮动框数设置界面的点击事件
 */

public class FloatCloseListener implements View.OnClickListener{

    public final FloatNumPopWindow window;

    public FloatCloseListener(FloatNumPopWindow window){
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
