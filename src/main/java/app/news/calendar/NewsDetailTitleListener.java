/*
 * Handles the news detail title bar: the right button opens a share/copy dialog for the news URL,
 * the second right button toggles whether the article is saved, and any other button finishes the
 * activity.
 */
package app.news.calendar;

import android.text.TextUtils;

import com.app.sdk.R;

import app.share.dialog.ShareCopyDialog;

import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.ui.tab5_sub_news.NewsDetailActivity;

import www.com.library.view.BtnClickListener;

public class NewsDetailTitleListener implements BtnClickListener {
    public final NewsDetailActivity activity;

    public NewsDetailTitleListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int id) {
        if (id == R.id.title_right_btn) {
            ShareCopyDialog dialog = new ShareCopyDialog(activity, NewsDetailActivity.getNewsUrl(activity));
            dialog.show();
            return;
        }
        if (id == R.id.title_right_btn2) {
            // Without a refresh key the toggle does nothing; with one, the activity is flagged to
            // refresh whichever way the toggle goes.
            if (!TextUtils.isEmpty(NewsDetailActivity.getRefreshKey(activity))) {
                NewsDetailActivity.setNeedRefresh(activity, true);
                // A true getNewInfo means the article is already saved, so its entry is removed
                // and the icon set back to normal; otherwise the news item is stamped with its
                // title and the current time in milliseconds, saved as JSON under the refresh key,
                // and the icon set to pressed.
                if (AppTerminal.instance().getNewInfo(NewsDetailActivity.getRefreshKey(activity))) {
                    AppTerminal.instance().resetOneNewsInfo(NewsDetailActivity.getRefreshKey(activity));
                    activity.titleBar.setRightResource2(R.mipmap.a_me_collection_normal, 0);
                    activity.showToast(activity.getResources().getString(R.string.collection_cancle));
                } else {
                    NewsDetailActivity.getNewsItem(activity).setStringValue("collectionType", NewsDetailActivity.getNewsTitle(activity));
                    NewsDetailActivity.getNewsItem(activity).setStringValue("collectionTime", String.valueOf(System.currentTimeMillis()));
                    AppTerminal.instance().saveNewsInfo(NewsDetailActivity.getRefreshKey(activity), NewsDetailActivity.getNewsItem(activity).toJsonString());
                    activity.titleBar.setRightResource2(R.mipmap.a_me_collection_pressed, 0);
                    activity.showToast(activity.getResources().getString(R.string.collection_success));
                }
            }
            return;
        }
        activity.finish();
    }
}
