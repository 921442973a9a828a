/*
 * Shows the home popup ad when a tag event arrives while the home fragment is visible.
 */
package app.home.more.listeners;

import gw.com.sdk.ui.tab1_main.HomeFragment_Anto;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.app.Logger;

/** 显示首页弹框广告 - HomeFragment_Anto */
public class PopupAdConsumer implements Consumer<String> {

    public final HomeFragment_Anto fragment;

    public PopupAdConsumer(HomeFragment_Anto fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull String s) throws Exception {
        // A hidden fragment ignores the event, so the popup does not appear over another tab.
        if (!fragment.isHidden()) {
            Logger.i("HomeFragment_Anto", "账户状态类型 首页弹框广告=" + s);
            // Only these two source tags trigger the popup; any other string is logged and
            // ignored.
            if (s.equals("HomeFragment_Anto") || s.equals("loginPresenter")) {
                fragment.showAdsPopWindow();
            }
        }
    }
}
