package app.push.ui;

import lib.rx.event.bus.EventBus;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab5_sub_information.BulletinFragment;
import gw.com.sdk.ui.tab5_sub_information.HttpPresenter;

public class ClearUnreadListener implements HttpPresenter.ResultCallback {
    public final BulletinFragment fragment;

    public ClearUnreadListener(BulletinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(HttpPresenter.HttpResponse response) {
        if (response.success) {
            fragment.loadCachedNews();
            GTConfig.instance().saveMyMessage("totalCount", 0);
            GTConfig.instance().saveMyMessage("KF5UnReadNum", 0);
            EventBus.getInstance().post("REPLY_RFRESH_MESSAGE", true);
        }
    }
}
