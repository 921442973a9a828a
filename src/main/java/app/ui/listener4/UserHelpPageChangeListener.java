/*
 * Keeps the user help screen in step with its pager: scrolling fades in the start button, and
 * selecting a page updates the indicator, the stored page and the tips view.
 */
package app.ui.listener4;

import android.view.View;
import android.view.animation.AlphaAnimation;

import androidx.viewpager.widget.ViewPager;

import gw.com.sdk.ui.UserHelpNewActivity;

import www.com.library.app.Logger;

public class UserHelpPageChangeListener implements ViewPager.OnPageChangeListener {
    private final UserHelpNewActivity activity;

    public UserHelpPageChangeListener(UserHelpNewActivity activity) {
        this.activity = activity;
    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {
        Logger.i("dev", "" + arg0 + "-arg1=" + arg1 + "-arg2=" + arg2);
        // The offset runs between 0 and 1; at 0.4 the button animates from fully clear to 40%
        // opaque and, with fill after, stays there. An offset of 0 starts no animation.
        if (arg1 != 0.0f) {
            AlphaAnimation am = new AlphaAnimation(0.0f, arg1);
            am.setFillAfter(true);
            UserHelpNewActivity.getStartButton(activity).startAnimation(am);
        }
    }

    public void onPageSelected(int position) {
        activity.pointsIndicator.changeSelectedPoint(position);
        UserHelpNewActivity.setCurrentPage(activity, position);
        // The tips view hides only on the last page, for example position 3 out of 4 pages.
        if (position == UserHelpNewActivity.getPageCount(activity) - 1) {
            activity.tipsView.setVisibility(View.GONE);
        } else {
            activity.tipsView.setVisibility(View.VISIBLE);
        }
    }

    public void onPageScrollStateChanged(int arg0) {
    }
}
