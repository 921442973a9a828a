/*
 * RxJava consumer of the news fragment's visibility: when it turns visible while the error layout
 * is showing, onErrorClick is called with that layout as if it had been clicked.
 */
package app.news.calendar;

import android.view.View;

import gw.com.sdk.ui.tab5_sub_news.NewsFragment;

public class NewsVisibilityConsumer implements io.reactivex.functions.Consumer<Boolean> {
    public final NewsFragment fragment;

    public NewsVisibilityConsumer(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@io.reactivex.annotations.NonNull Boolean visible) throws Exception {
        if (visible && fragment.mErrorLayout != null && fragment.mErrorLayout.getVisibility() == View.VISIBLE) {
            fragment.onErrorClick(fragment.mErrorLayout);
        }
    }
}
