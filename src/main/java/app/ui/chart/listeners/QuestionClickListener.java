/*
 * Forwards every click to the fragment's showLoading and passes the clicked view along, without
 * checking which view it was.
 */
package app.ui.chart.listeners;

import android.view.View;

import gw.com.sdk.ui.tab2_sub_chart.graph.ChartQuestionFragment;

/**
 * 问答Fragment点击监听
 */
public class QuestionClickListener implements View.OnClickListener {

    public final ChartQuestionFragment fragment;

    public QuestionClickListener(ChartQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showLoading(view);
    }
}
