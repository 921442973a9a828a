package com.dradera.jzyl.view.refreshviews;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradera.jzyl.R;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import www.com.library.util.DeviceUtil;

/**
 * The app's load-more footer for SmartRefreshLayout: a hint for the pull state, a spinner while
 * loading, and a no-more hint once the last page is loaded.
 */
public class JZYLMyRefreshFooter extends SimpleComponent implements RefreshFooter {

    public ProgressBar progressView;
    public TextView hintView;
    /** Set by setNoMoreData; while true the footer only shows the no-more hint. */
    public boolean noMoreData = false;

    public JZYLMyRefreshFooter(Context context) {
        super(context, null, 0);
        mSpinnerStyle = SpinnerStyle.Translate;
        int padding = DeviceUtil.instance().dip2px(14, context);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        content.setPadding(0, padding, 0, padding);
        progressView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressView.setVisibility(View.GONE);
        content.addView(progressView);
        hintView = new TextView(context);
        hintView.setPadding(padding, 0, 0, 0);
        hintView.setText(R.string.listview_footer_hint_normal);
        content.addView(hintView);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(content, lp);
    }

    /**
     * Sets how the footer moves with the content (e.g. SpinnerStyle.Translate) and returns it.
     */
    public JZYLMyRefreshFooter setSpinnerStyle(SpinnerStyle style) {
        mSpinnerStyle = style;
        return this;
    }

    /**
     * true shows the no-more hint from now on; false goes back to the pull hint.
     */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        progressView.setVisibility(View.GONE);
        if (noMoreData) {
            hintView.setText(R.string.listview_footer_hint_nomore);
        } else {
            hintView.setText(R.string.listview_footer_hint_normal);
        }
        return true;
    }

    /**
     * Loading has started: the spinner shows.
     */
    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (!noMoreData) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loading has ended: the spinner hides and the footer closes at once.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        progressView.setVisibility(View.GONE);
        return 0;
    }

    /**
     * Shows the hint of the new state, unless the no-more hint is showing.
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (noMoreData) {
            return;
        }
        if (newState == RefreshState.PullUpToLoad || newState == RefreshState.None) {
            hintView.setText(R.string.listview_footer_hint_normal);
        } else if (newState == RefreshState.ReleaseToLoad) {
            hintView.setText(R.string.listview_footer_hint_ready);
        } else if (newState == RefreshState.LoadReleased || newState == RefreshState.Loading) {
            hintView.setText(R.string.listview_footer_hint_loading);
        }
    }
}
