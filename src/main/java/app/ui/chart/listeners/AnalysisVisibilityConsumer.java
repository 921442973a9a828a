/*
 * RxJava consumer for visibility changes on ChartAnalysisFragment. When the fragment becomes
 * visible while its error layout is showing, it runs the same onErrorClick path as tapping that
 * layout.
 */
package app.ui.chart.listeners;

import android.view.View;

import gw.com.sdk.ui.tab2_sub_chart.graph.ChartAnalysisFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class AnalysisVisibilityConsumer implements Consumer<Boolean> {
    public final ChartAnalysisFragment fragment;

    public AnalysisVisibilityConsumer(ChartAnalysisFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Boolean isVisibleToUser) throws Exception {
        if (isVisibleToUser && fragment.errorLayout != null && fragment.errorLayout.getVisibility() == View.VISIBLE) {
            fragment.onErrorClick(fragment.errorLayout);
        }
    }
}
