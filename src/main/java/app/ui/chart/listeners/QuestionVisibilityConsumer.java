/*
 * Retries loading when the question page becomes visible while its network error layout is still
 * shown. It passes that layout to showLoading, the way QuestionClickListener passes the clicked
 * view.
 */
package app.ui.chart.listeners;

import android.view.View;

import gw.com.sdk.ui.tab2_sub_chart.graph.ChartQuestionFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * 可见性变化消费者 - 页面显示时，若仍处于错误状态则重新加载
 */
public class QuestionVisibilityConsumer implements Consumer<Boolean> {

    public final ChartQuestionFragment fragment;

    public QuestionVisibilityConsumer(ChartQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Boolean isVisibilityToUser) throws Exception {
        // A hidden page, a null layout or a layout that is not visible does nothing.
        if (isVisibilityToUser) {
            if (fragment.netErrorLayout != null && fragment.netErrorLayout.getVisibility() == View.VISIBLE) {
                fragment.showLoading(fragment.netErrorLayout);
            }
        }
    }
}
