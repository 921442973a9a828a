/*
 * Opens a notice's link in the web page activity. A tap reads linkUrl from the detail, stores it
 * under url, sets hasBack to true, and passes the changed detail to ActivityManager. A null detail
 * or an empty link makes the tap do nothing.
 */
package app.pick;

import android.app.Activity;
import android.view.View;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.views.NoticeView;

import www.com.library.model.DataItemDetail;
import www.com.library.util.StringUtils;

public class NoticeLinkClickListener implements View.OnClickListener {
    public final NoticeView view;
    public final DataItemDetail detail;

    public NoticeLinkClickListener(NoticeView view, DataItemDetail detail) {
        this.view = view;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        if (this.detail == null) {
            return;
        }
        String url = this.detail.getString("linkUrl");
        if (StringUtils.isEmpty(url)) {
            return;
        }
        this.detail.setStringValue("url", url);
        this.detail.setBooleanValue("hasBack", true);
        // The NoticeView's context must be an Activity, or this cast throws.
        ActivityManager.showWebPageActivity((Activity) NoticeView.getViewContext(view), this.detail);
    }
}
