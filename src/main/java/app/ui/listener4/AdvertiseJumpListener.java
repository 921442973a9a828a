/*
 * Opens the advertisement's target page when the ad is clicked. It cancels and clears the
 * activity's pending delayed task, builds a data item describing the ad page, starts the web page
 * activity with it, and then finishes the advertisement screen.
 */
package app.ui.listener4;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.AdvertiseActivity;
import gw.com.sdk.ui.WebPageActivity;

import www.com.library.model.DataItemDetail;

public class AdvertiseJumpListener implements View.OnClickListener {
    private final AdvertiseActivity activity;
    private final String url;
    private final String title;

    public AdvertiseJumpListener(AdvertiseActivity activity, String url, String title) {
        this.activity = activity;
        this.url = url;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        Runnable task = AdvertiseActivity.getDelayedTask(activity);
        if (task != null) {
            AppMain.getApp().getHandler().removeCallbacks(task);
            // Clearing the stored task as well as removing it keeps a later getDelayedTask call
            // from returning a task that was already cancelled.
            AdvertiseActivity.setDelayedTask(activity, null);
        }
        DataItemDetail item = new DataItemDetail();
        item.setStringValue("key", "adsDetail");
        item.setStringValue("url", url);
        item.setStringValue("title", title);
        Intent i = new Intent(activity, WebPageActivity.class);
        i.putExtra("left_title", AppMain.getAppString(R.string.btn_back));
        i.putExtra("mItem", item);
        i.putExtra("awake", activity.getIntent().getBooleanExtra("awake", false));
        i.putExtra("fromAd", true);
        i.putExtra("isShowTitle", true);
        // All extras of the launching intent are copied on top, so any that share a key with the
        // ones set above, such as awake, replace them.
        Bundle bundle = activity.getIntent().getExtras();
        if (bundle != null) {
            i.putExtras(bundle);
        }
        activity.startActivity(i);
        activity.finish();
    }
}
