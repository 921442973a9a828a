/*
 * Restyles the index screen's title bar as the scroll view reports its position. Each of the three
 * states sets the bar background, the back icon and both title text colors together, so no state
 * leaves a mix of styles behind.
 */
package app.task;

import android.graphics.Color;

import com.app.sdk.R;

import gw.com.sdk.ui.tab5_sub_activity.ActivityIndexActivity;
import gw.com.sdk.ui.tab5_sub_activity.TaskScrollView;

public class IndexScrollListener implements TaskScrollView.ScrollListener {
    public final ActivityIndexActivity activity;

    public IndexScrollListener(ActivityIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolledToTop() {
        // At the top the bar is transparent over the content, with the white back icon and color_e
        // text.
        activity.titleLayout.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        activity.titleLeftButton.setImageResource(R.mipmap.a_nav_back_white);
        activity.appTitle.setTextColor(activity.getResources().getColor(R.color.color_e));
        activity.rightTitle.setTextColor(activity.getResources().getColor(R.color.color_e));
    }

    @Override
    public void onScrolledPastTitle() {
        // Past the title the bar takes color_e as its background, so the text switches to
        // color_nav_font and the icon to plain a_nav_back, keeping them distinct from the bar.
        activity.titleLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_e));
        activity.titleLeftButton.setImageResource(R.mipmap.a_nav_back);
        activity.appTitle.setTextColor(activity.getResources().getColor(R.color.color_nav_font));
        activity.rightTitle.setTextColor(activity.getResources().getColor(R.color.color_nav_font));
    }

    @Override
    public void onScrolledBeforeTitle() {
        // Before the title is passed, the bar uses a fixed translucent color and keeps the white
        // icon and color_e text.
        activity.titleLayout.setBackgroundColor(Color.parseColor("#80000000"));
        activity.titleLeftButton.setImageResource(R.mipmap.a_nav_back_white);
        activity.appTitle.setTextColor(activity.getResources().getColor(R.color.color_e));
        activity.rightTitle.setTextColor(activity.getResources().getColor(R.color.color_e));
    }
}
