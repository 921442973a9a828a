package com.dradera.jzyl.view.refreshviews;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradera.jzyl.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import www.com.library.util.DeviceUtil;
import www.com.library.view.XRecyclerHeaderProgress;

/**
 * The app's pull-down header for SmartRefreshLayout: a ring that fills as the list is pulled and
 * spins while refreshing, next to a hint for the current state.
 */
public class JZYLMyRefreshHeader extends SimpleComponent implements RefreshHeader {

    public XRecyclerHeaderProgress progressView;
    public TextView hintView;
    public RotateAnimation spin;

    public JZYLMyRefreshHeader(Context context) {
        super(context, null, 0);
        mSpinnerStyle = SpinnerStyle.Translate;
        int padding = DeviceUtil.instance().dip2px(14, context);
        int ring = DeviceUtil.instance().dip2px(20, context);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        content.setPadding(0, padding, 0, padding);
        progressView = new XRecyclerHeaderProgress(context);
        content.addView(progressView, new LinearLayout.LayoutParams(ring, ring));
        hintView = new TextView(context);
        hintView.setPadding(padding, 0, 0, 0);
        hintView.setText(R.string.listview_header_hint_normal);
        content.addView(hintView);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(content, lp);
        spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(800);
        spin.setRepeatCount(Animation.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
    }

    /**
     * Fills the ring with the pull: full at the refresh height (percent 1).
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        progressView.setProgress(Math.min(percent, 1f) * 100);
    }

    /**
     * The refresh has started: the full ring spins.
     */
    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        progressView.setProgress(100);
        progressView.startAnimation(spin);
    }

    /**
     * The refresh has ended: the ring stops and the done hint shows for half a second before the
     * header closes.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        progressView.clearAnimation();
        hintView.setText(R.string.listview_header_hint_done);
        return 500;
    }

    /**
     * Shows the hint of the new state.
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (newState == RefreshState.PullDownToRefresh || newState == RefreshState.None) {
            hintView.setText(R.string.listview_header_hint_normal);
        } else if (newState == RefreshState.ReleaseToRefresh) {
            hintView.setText(R.string.listview_header_hint_ready);
        } else if (newState == RefreshState.RefreshReleased || newState == RefreshState.Refreshing) {
            hintView.setText(R.string.listview_header_hint_loading_1);
        }
    }
}
