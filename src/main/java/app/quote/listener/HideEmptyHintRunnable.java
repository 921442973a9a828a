/*
 * Hides the recommend fragment's loading animation once DataManager's tick map holds at least one
 * entry.
 */
package app.quote.listener;

import android.view.View;

import gw.com.sdk.ui.tab2_main.QuoteRecommendFragment;

import app.data2.DataManager;

public class HideEmptyHintRunnable implements Runnable {

    public final QuoteRecommendFragment fragment;

    public HideEmptyHintRunnable(QuoteRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // When the tick map is null or empty, the animation keeps its current visibility.
        if (DataManager.getInstance().tickMap != null) {
            if (DataManager.getInstance().tickMap.entrySet().size() > 0) {
                if (fragment.loadingAnim.getVisibility() == View.VISIBLE) {
                    fragment.loadingAnim.setVisibility(View.GONE);
                }
            }
        }
    }
}
