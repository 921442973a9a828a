/*
 * Handles a click that opens an ad's web page. The detail's "linkUrl" is copied into its "url" key
 * and "hasBack" is set before the same detail goes to showWebPageActivity.
 */
package app.presenter;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import gw.com.sdk.app.ActivityManager;

import www.com.library.model.DataItemDetail;
import www.com.library.util.StringUtils;

public class WebPageClickListener implements View.OnClickListener {
    public final AdPopupManager owner;
    public final DataItemDetail detail;
    public final FragmentActivity fragmentActivity;

    public WebPageClickListener(AdPopupManager owner, DataItemDetail detail, FragmentActivity fragmentActivity) {
        this.owner = owner;
        this.detail = detail;
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    public void onClick(View v) {
        String url = detail.getString("linkUrl");
        // A missing or empty link makes the click do nothing.
        if(StringUtils.isEmpty(url)) return;
        // These writes change the shared detail object itself, so the added keys stay on it after
        // the click.
        detail.setStringValue("url", url);
        detail.setBooleanValue("hasBack", true);
        ActivityManager.showWebPageActivity(fragmentActivity, detail);
    }
}
