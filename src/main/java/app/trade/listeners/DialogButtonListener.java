/*
 * Handles the demo dialog's buttons. The action button first calls switchToMe with the fragment's
 * activity; then every button dismisses the dialog and clears the fragment's reference to it.
 */
package app.trade.listeners;

import com.app.sdk.R;

import gw.com.sdk.ui.tab3_main.MainTradeFragment;

import www.com.library.view.BtnClickListener;

/**
 * 对话框按钮点击监听器
 */
public class DialogButtonListener implements BtnClickListener {
    public final MainTradeFragment fragment;
    
    public DialogButtonListener(MainTradeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onBtnClick(int id) {
        // Any exception is swallowed, including the one thrown when demoDialog is already null, so
        // a repeated click does nothing.
        try {
            if (id == R.id.action_btn_func) {
                MainTradeFragment.switchToMe(fragment, fragment.getActivity());
            }
            fragment.demoDialog.dismiss();
            fragment.demoDialog = null;
        } catch (Exception e) {
            // No-op
        }
    }
}
