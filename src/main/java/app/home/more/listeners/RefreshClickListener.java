/*
 * Opens the home fragment's account type popup on click and does nothing else.
 */
package app.home.more.listeners;

import android.view.View;

import gw.com.sdk.ui.tab1_main.HomeFragment_Anto;

/** 点击显示账户类型弹窗 - HomeFragment_Anto */
public class RefreshClickListener implements View.OnClickListener {

    public final HomeFragment_Anto fragment;

    public RefreshClickListener(HomeFragment_Anto fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showAccountTypePopup();
    }
}
