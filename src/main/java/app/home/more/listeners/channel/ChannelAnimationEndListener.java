/*
 * Cleans up after a channel move animation by removing the temporary image view from its parent
 * group and revealing the real item view.
 */
package app.home.more.listeners.channel;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import gw.com.sdk.ui.tab1_main.dragModel.ChannelAdapterTest;

/**
 * 动画结束后处理
 */
public class ChannelAnimationEndListener implements Animation.AnimationListener {
    public final ChannelAdapterTest test;
    public final ViewGroup group;
    public final ImageView imageView;
    public final View view;

    public ChannelAnimationEndListener(ChannelAdapterTest test, ViewGroup group, ImageView imageView, View view) {
        this.test = test;
        this.group = group;
        this.imageView = imageView;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        group.removeView(imageView);
        // Only an INVISIBLE view is made VISIBLE; a GONE view is left gone.
        if (view.getVisibility() == View.INVISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
