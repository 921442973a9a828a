/*
 * Ties Glide loading in the image picker's grid to scroll state changes only, using the fragment's
 * current activity each time.
 */
package app.ui.picker;

import android.widget.AbsListView;

import com.kf5.sdk.system.image.ImageSelectorFragment;

import com.bumptech.glide.Glide;

/**
 * Pauses Glide's image requests of the activity while the list flings and resumes them otherwise.
 */
public class ScrollPauseListener implements AbsListView.OnScrollListener {
    public final ImageSelectorFragment fragment;

    public ScrollPauseListener(ImageSelectorFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any state other than a fling, whether idle or a touch scroll, resumes requests, so a
        // fling that settles restarts loading of the cells now visible.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            Glide.with(fragment.getActivity()).pauseRequests();
        } else {
            Glide.with(fragment.getActivity()).resumeRequests();
        }
    }

    /**
     * Per-frame scroll positions are not needed; only state changes matter.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }
}
