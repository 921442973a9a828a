package app.push.ui;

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
            e.j.a.a.d_2.b().a("REPLY_RFRESH_MESSAGE", true);
        }
    }
}
