/*
 * Handles the confirm button of the switch-account dialog. It looks up the main activity in the
 * session store, shows and refreshes its mySelf page, then finishes the activity that hosts the
 * question fragment.
 */
package app.ui.chart.listeners;

import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.MainActivity;

import www.com.library.app.ObjectSessionStore;
import www.com.library.view.BtnClickListener;

/**
 * 切换账户监听器 - 跳转到"我的"页面并关闭当前页面
 */
public class ChangeAccountClickListener implements BtnClickListener {

    public final QuestionBtnClickListener quesFragment;

    public ChangeAccountClickListener(QuestionBtnClickListener quesFragment) {
        this.quesFragment = quesFragment;
    }

    @Override
    public void onBtnClick(int id) {
        // The key joins the MainActivity simple name with GTSDataListener.mainNum. If nothing is
        // stored under that key, the page switch is skipped but the finish below still runs.
        MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject((MainActivity.class.getSimpleName() + GTSDataListener.mainNum));
        if (mainActivity != null) {
            mainActivity.showPage("mySelf", "");
            mainActivity.refreshMeFragment();
        }
        quesFragment.fragment.getActivity().finish();
    }
}
