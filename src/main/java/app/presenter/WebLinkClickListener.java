/*
 * Opens the ad item's "linkUrl" in the web page activity when clicked, and ignores the click when
 * the link is empty. The item itself is passed on, after its "url" is set and "hasBack" is set to
 * true.
 */
package app.presenter;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import gw.com.sdk.app.ActivityManager;

import www.com.library.model.DataItemDetail;
import www.com.library.util.StringUtils;

public class WebLinkClickListener implements View.OnClickListener {

    public final AdPopupManager presenter;
    public final DataItemDetail itemDetail;
    public final FragmentActivity activity;

    public WebLinkClickListener(AdPopupManager presenter, DataItemDetail itemDetail, FragmentActivity activity) {
        this.presenter = presenter;
        this.itemDetail = itemDetail;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String url = itemDetail.getString("linkUrl");
        if (StringUtils.isEmpty(url)) return;

        // The item is changed in place, so these values stay on the same DataItemDetail after the
        // click.
        itemDetail.setStringValue("url", url);
        itemDetail.setBooleanValue("hasBack", true);
        ActivityManager.showWebPageActivity(activity, itemDetail);
    }
}
