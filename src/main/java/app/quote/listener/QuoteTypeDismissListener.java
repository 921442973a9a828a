/*
 * Closes the type fragment's tips dialog when its button is tapped, whatever the tag. It then
 * clears the fragment's reference to the dismissed dialog.
 */
package app.quote.listener;

import gw.com.sdk.ui.tab2_main.QuoteTypeAllFragment;

import www.com.library.view.BtnClickListener;

/** 点击关闭, 回调 */
public class QuoteTypeDismissListener implements BtnClickListener {

    public final QuoteTypeAllFragment fragment;

    public QuoteTypeDismissListener(QuoteTypeAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBtnClick(int tag) {
        // The dialog is dismissed before the field is cleared, because the field is the only
        // reference used to reach it.
        fragment.tipsDialog.dismiss();
        fragment.tipsDialog = null;
    }
}
