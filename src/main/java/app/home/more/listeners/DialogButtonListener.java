/*
 * Dismisses the given dialog on any button click; the position argument plays no part.
 */
package app.home.more.listeners;

import gw.com.sdk.ui.tab1_main.HomeFragment_Anto;
import gw.com.sdk.ui.views.highlight.LightTranDialog;

import www.com.library.view.BtnClickListener;

/** 关闭弹窗 - HomeFragment_Anto */
public class DialogButtonListener implements BtnClickListener {

    public final HomeFragment_Anto fragment;
    /**
     * The dialog this listener closes.
     */
    public final LightTranDialog dialog;

    public DialogButtonListener(HomeFragment_Anto fragment, LightTranDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onBtnClick(int position) {
        dialog.dismiss();
    }
}
