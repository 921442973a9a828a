/*
 * Handles title bar clicks on the home-more screen. The left button finishes the activity with
 * result code 205. The right button toggles the channel adapter's edit mode and swaps the right
 * button text and the title to match.
 */
package app.home.more.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.tab1_main.HomeMoreActivity;

import app.common.ToastUtil;

import www.com.library.view.BtnClickListener;

public class HomeMoreButtonListener implements BtnClickListener {
    public final HomeMoreActivity activity;

    public HomeMoreButtonListener(HomeMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int id) {
        if (id == R.id.title_left_btn) {
            activity.setResult(205);
            activity.finish();
        } else if (id == R.id.title_right_btn) {
            // Entering edit mode relabels the right button "finish" and sets the title to "edit".
            if (!activity.channelAdapter.editMode) {
                activity.channelAdapter.enterEditMode((RecyclerView) null);
                activity.titleBar.setRightResource(0, R.string.finish);
                activity.titleBar.setAppTitle(AppMain.getAppString(R.string.edit));
            } else {
                // Leaving edit mode needs at least 7 channels in myChannels; with fewer, a toast
                // is shown and edit mode stays on, so the order is not saved.
                if (activity.channelAdapter.myChannels.size() < 7) {
                    ToastUtil.showToast(HomeMoreActivity.getActivityContext(activity), activity.getString(R.string.home_more_fun));
                    return;
                }
                // The order is saved first; only then is edit mode exited and the original labels
                // restored.
                HomeMoreActivity.saveOrderFor(activity);
                activity.channelAdapter.exitEditMode((RecyclerView) null);
                activity.titleBar.setRightResource(0, R.string.edit);
                activity.titleBar.setAppTitle(AppMain.getAppString(R.string.home_more_title));
            }
        }
    }
}
