/*
 * On the positive button, shows loading on the stored main screen and queries risk products, with
 * RiskAssessmentCallback handling the reply. After any button, positive or not, the shared
 * BaseDialog.instance is dismissed and cleared.
 */
package app.dialog;

import com.app.sdk.R;

import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.dialog.BaseDialog;

import www.com.library.app.ObjectSessionStore;
import www.com.library.view.BtnClickListener;

public class TokenRefreshClickListener implements BtnClickListener {

    @Override
    public void onBtnClick(int buttonId) {
        if (buttonId == R.id.action_btn_pos) {
            MainActivity Activity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
            Activity.showLoading();
            new TokenPresenter(Activity).queryRiskProduct(0, new RiskAssessmentCallback(this, Activity));
        }
        // Clearing the static slot drops the reference to the dismissed dialog.
        BaseDialog dialog = BaseDialog.instance;
        if (dialog != null) {
            dialog.dismiss();
            BaseDialog.instance = null;
        }
    }
}
