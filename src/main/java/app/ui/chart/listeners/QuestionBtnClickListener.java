/*
 * Chooses the ask-question action by account type. Real accounts open the community question
 * screen for the fragment's symbol. Demo accounts get a confirm dialog whose button runs
 * ChangeAccountClickListener. Any other type goes to the login result screen.
 */
package app.ui.chart.listeners;

import android.view.View;

import com.app.sdk.R;

import app.dialog.ConfirmDialog;
import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab2_sub_chart.graph.ChartQuestionFragment;

/**
 * 问答Fragment按钮点击监听 - 按账户类型跳转提问、切换真实账户或登录
 */
public class QuestionBtnClickListener implements View.OnClickListener {

    public final ChartQuestionFragment fragment;

    public QuestionBtnClickListener(ChartQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
            ActivityManager.showCommunityQuestionActivity(fragment.getActivity(), 0, fragment.symbolName);
        } else if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
            // Passing this listener lets ChangeAccountClickListener reach the fragment and finish
            // its activity after switching pages.
            ConfirmDialog.show2(fragment.getActivity(),
                    AppMain.getAppString(R.string.change_real_account_title),
                    AppMain.getAppString(R.string.btn_change_trade_real),
                    new ChangeAccountClickListener(this));
        } else {
            // Every account type other than real or demo reaches this branch.
            ActivityManager.toLoginResult(fragment.getActivity(), 203, 3);
        }
    }
}
