package app.ui.picker;

import android.widget.AbsListView;

import com.kf5.sdk.system.image.ImageSelectorFragment;

import e.e.a.n_2;

/**
 * Switches between two calls on the activity's n_2 instance by scroll state.
 */
public class ScrollPauseListener implements AbsListView.OnScrollListener {
    public final ImageSelectorFragment fragment;

    public ScrollPauseListener(ImageSelectorFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a fling takes this branch; idle and touch scrolling both take the other.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            n_2.a(fragment.getActivity()).j();
        } else {
            n_2.a(fragment.getActivity()).l();
        }
    }

    /**
     * Required by the interface; per-frame scroll positions are unused.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }
}
