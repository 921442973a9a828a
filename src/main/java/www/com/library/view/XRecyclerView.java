package www.com.library.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import www.com.library.util.DeviceUtil;

/**
 * RecyclerView with pull-down-to-refresh and load-more. The list's adapter is wrapped so that a
 * refresh header (a PullDownElasticImp) is the first row and a load-more footer the last one.
 * Pulling the header past its full height and letting go calls LoadingListener.onRefresh;
 * scrolling to the end of a list longer than the screen calls LoadingListener.onLoadMore. The
 * caller ends them with refreshComplete / loadMoreComplete / setNoMore.
 */
public class XRecyclerView extends RecyclerView {

    /** Receives the refresh and load-more requests. */
    public interface LoadingListener {
        /** The list was pulled down and released, or setRefreshing(true) was called. */
        void onRefresh();

        /** The list was scrolled to its end and more items may follow. */
        void onLoadMore();
    }

    /** View types of the header and footer rows, far from any adapter's own types. */
    public static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    public static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    /** The header grows by the pull distance divided by this. */
    public static final float DRAG_RATE = 2f;
    /** Footer states: loading the next page, hidden, no more pages. */
    public static final int FOOTER_LOADING = 0;
    public static final int FOOTER_COMPLETE = 1;
    public static final int FOOTER_NO_MORE = 2;

    public LoadingListener loadingListener;
    public boolean pullRefreshEnabled = true;
    public boolean loadingMoreEnabled = true;
    /** True from onLoadMore until loadMoreComplete or setNoMore. */
    public boolean isLoadingData = false;
    /** True when the last page is loaded; no more onLoadMore calls. */
    public boolean isNoMore = false;
    /** One of the IPullDownElastic.STATE_* values. */
    public int headerState = IPullDownElastic.STATE_NORMAL;

    public IPullDownElastic elastic;
    /** First row; its height is the visible part of the header. */
    public LinearLayout headerView;
    /** Last row; wraps footerContent, so it has no height while that is hidden. */
    public LinearLayout footerView;
    public LinearLayout footerContent;
    public ProgressBar footerProgress;
    public TextView footerText;

    /** Raw y of the previous touch event, -1 between gestures. */
    public float lastY = -1;
    /** Time of the last finished refresh, 0 before the first. */
    public long lastRefreshTime = 0;
    public SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public WrapAdapter wrapAdapter;
    public final AdapterDataObserver dataObserver = new DataObserver();

    public XRecyclerView(Context context) {
        super(context);
        init();
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Builds the header row around the elastic header layout and the footer row with a small
     * progress bar and a text; both start hidden.
     */
    private void init() {
        Context context = getContext();
        elastic = new PullDownElasticImp(context);
        headerView = new LinearLayout(context);
        headerView.setOrientation(LinearLayout.VERTICAL);
        headerView.setGravity(Gravity.BOTTOM);
        headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        headerView.addView(elastic.getElasticLayout(),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, elastic.getElasticHeight()));
        setHeaderState(IPullDownElastic.STATE_NORMAL);
        showRefreshTime();

        footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerContent = new LinearLayout(context);
        footerContent.setGravity(Gravity.CENTER);
        int padding = DeviceUtil.instance().dip2px(12, context);
        footerContent.setPadding(0, padding, 0, padding);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerText = new TextView(context);
        footerText.setPadding(padding, 0, 0, 0);
        footerContent.addView(footerProgress);
        footerContent.addView(footerText);
        footerView.addView(footerContent);
        setFooterState(FOOTER_COMPLETE);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    /**
     * Turning load-more off also hides the footer.
     */
    public void setLoadingMoreEnabled(boolean enabled) {
        this.loadingMoreEnabled = enabled;
        if (!enabled) {
            setFooterState(FOOTER_COMPLETE);
        }
    }

    /**
     * Wraps the adapter with the header and footer rows and forwards its change notifications,
     * shifted by the header row.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        if (adapter == null) {
            wrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        adapter.registerAdapterDataObserver(dataObserver);
    }

    /**
     * true shows the header as refreshing and calls onRefresh (when pull refresh is on and a
     * listener is set); false ends the refresh like refreshComplete.
     */
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            refreshComplete();
        } else if (pullRefreshEnabled && loadingListener != null) {
            setVisibleHeight(elastic.getElasticHeight());
            setHeaderState(IPullDownElastic.STATE_REFRESHING);
            loadingListener.onRefresh();
        }
    }

    /**
     * Ends a refresh: records the time, shows the done hint, then slides the header away.
     */
    public void refreshComplete() {
        lastRefreshTime = System.currentTimeMillis();
        showRefreshTime();
        if (getVisibleHeight() == 0) {
            setHeaderState(IPullDownElastic.STATE_NORMAL);
            return;
        }
        setHeaderState(IPullDownElastic.STATE_DONE);
        postDelayed(() -> smoothHeaderTo(0, true), 200);
    }

    /**
     * Ends a load-more; the footer hides unless the last page was reached.
     */
    public void loadMoreComplete() {
        isLoadingData = false;
        setFooterState(isNoMore ? FOOTER_NO_MORE : FOOTER_COMPLETE);
    }

    /**
     * Ends a load-more and records whether the last page was reached: true shows the no-more
     * footer and stops onLoadMore calls, false hides the footer.
     */
    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        setFooterState(noMore ? FOOTER_NO_MORE : FOOTER_COMPLETE);
    }

    /**
     * Resets the no-more flag (usually to false before reloading the first page) without
     * touching a load-more in progress.
     */
    public void resetNoMore(boolean noMore) {
        isNoMore = noMore;
        if (!isLoadingData) {
            setFooterState(noMore ? FOOTER_NO_MORE : FOOTER_COMPLETE);
        }
    }

    /**
     * Hides the footer until the next load-more or no-more state.
     */
    public void hideFooter() {
        footerContent.setVisibility(View.GONE);
    }

    /**
     * Formats the last refresh time again in the current default time zone (which the app
     * changes when the user picks another one).
     */
    public void resetTimeZone() {
        timeFormat.setTimeZone(TimeZone.getDefault());
        showRefreshTime();
    }

    /**
     * Pulls the header while the list is at its top: it follows the finger downward and, as long
     * as it is partly open, the list does not scroll. Letting go refreshes or springs back.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (canPull()) {
                    onPull(deltaY / DRAG_RATE);
                    if (getVisibleHeight() > 0 && headerState < IPullDownElastic.STATE_REFRESHING) {
                        return false;
                    }
                }
                break;
            default:
                lastY = -1;
                if (canPull()) {
                    onRelease();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * When the list comes to rest on its last row, starts a load-more if one may run.
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled || isLoadingData
                || isNoMore || headerState >= IPullDownElastic.STATE_REFRESHING) {
            return;
        }
        LayoutManager manager = getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (last >= manager.getItemCount() - 1 && manager.getItemCount() > manager.getChildCount()) {
            isLoadingData = true;
            setFooterState(FOOTER_LOADING);
            loadingListener.onLoadMore();
        }
    }

    /** True when pull refresh is on, a listener is set and the header row is at the top. */
    private boolean canPull() {
        return pullRefreshEnabled && loadingListener != null && headerView.getParent() != null && headerView.getTop() >= 0;
    }

    /** Grows or shrinks the header by offset pixels and updates the ready/normal state. */
    private void onPull(float offset) {
        if (headerState >= IPullDownElastic.STATE_REFRESHING || (offset < 0 && getVisibleHeight() == 0)) {
            return;
        }
        setVisibleHeight(getVisibleHeight() + (int) offset);
        setHeaderState(getVisibleHeight() >= elastic.getElasticHeight() ? IPullDownElastic.STATE_READY : IPullDownElastic.STATE_NORMAL);
    }

    /** On release: ready starts the refresh; otherwise the header goes back to its resting height. */
    private void onRelease() {
        if (headerState == IPullDownElastic.STATE_READY) {
            setHeaderState(IPullDownElastic.STATE_REFRESHING);
            smoothHeaderTo(elastic.getElasticHeight(), false);
            loadingListener.onRefresh();
        } else if (headerState == IPullDownElastic.STATE_NORMAL) {
            smoothHeaderTo(0, false);
        }
    }

    /** Animates the header height; reset puts the header back to its normal state at the end. */
    private void smoothHeaderTo(int height, final boolean reset) {
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), height);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> setVisibleHeight((Integer) animation.getAnimatedValue()));
        if (reset) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setHeaderState(IPullDownElastic.STATE_NORMAL);
                }
            });
        }
        animator.start();
    }

    private int getVisibleHeight() {
        return headerView.getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        lp.height = Math.max(height, 0);
        headerView.setLayoutParams(lp);
    }

    /** Moves the header to a state and shows the matching hint. */
    private void setHeaderState(int state) {
        int[] tips = {R.string.listview_header_hint_normal, R.string.listview_header_hint_ready,
                R.string.listview_header_hint_loading_1, R.string.listview_header_hint_done};
        boolean isBack = headerState == IPullDownElastic.STATE_READY && state == IPullDownElastic.STATE_NORMAL;
        headerState = state;
        elastic.changeElasticState(state, isBack);
        elastic.setTips(getResources().getString(tips[state]));
        elastic.showArrow(state < IPullDownElastic.STATE_REFRESHING ? View.VISIBLE : View.GONE);
        elastic.showProgressBar(state == IPullDownElastic.STATE_REFRESHING ? View.VISIBLE : View.GONE);
    }

    /** Shows the last refresh time in the header, or hides it before the first refresh. */
    private void showRefreshTime() {
        if (lastRefreshTime > 0) {
            elastic.setLastUpdateText(timeFormat.format(new Date(lastRefreshTime)));
            elastic.showLastUpdate(View.VISIBLE);
        } else {
            elastic.showLastUpdate(View.GONE);
        }
    }

    /** Shows the footer as loading or no-more, or hides it (complete). */
    private void setFooterState(int state) {
        if (state == FOOTER_COMPLETE) {
            footerContent.setVisibility(View.GONE);
            return;
        }
        footerContent.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(state == FOOTER_LOADING ? View.VISIBLE : View.GONE);
        footerText.setText(getResources().getString(state == FOOTER_LOADING ? R.string.listview_footer_hint_loading : R.string.listview_footer_hint_nomore));
    }

    /** Holder of the header and footer rows. */
    public static class SimpleViewHolder extends ViewHolder {
        public SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The caller's adapter with the header row before its items and the footer row after them.
     */
    @SuppressWarnings("unchecked")
    public class WrapAdapter extends Adapter<ViewHolder> {
        public final Adapter adapter;

        public WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        private boolean isHeader(int position) {
            return position == 0;
        }

        private boolean isFooter(int position) {
            return position == getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (isHeader(position)) {
                return TYPE_REFRESH_HEADER;
            }
            if (isFooter(position)) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position - 1);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new SimpleViewHolder(headerView);
            }
            if (viewType == TYPE_FOOTER) {
                return new SimpleViewHolder(footerView);
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (!isHeader(position) && !isFooter(position)) {
                adapter.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (!isHeader(position) && !isFooter(position)) {
                adapter.onBindViewHolder(holder, position - 1, payloads);
            }
        }

        private boolean isOwn(ViewHolder holder) {
            return !(holder instanceof SimpleViewHolder);
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (isOwn(holder)) {
                adapter.onViewRecycled(holder);
            }
        }

        @Override
        public boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
            return isOwn(holder) && adapter.onFailedToRecycleView(holder);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (isOwn(holder)) {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (isOwn(holder)) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    /**
     * Passes the caller's adapter changes on to the wrapper, one row further down.
     */
    public class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeChanged(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            wrapAdapter.notifyItemRangeChanged(positionStart + 1, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeInserted(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeRemoved(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            wrapAdapter.notifyItemMoved(fromPosition + 1, toPosition + 1);
        }
    }
}
