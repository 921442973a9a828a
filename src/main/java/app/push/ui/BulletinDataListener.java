package app.push.ui;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.net.beans.push.PushType;
import gw.com.sdk.ui.tab5_sub_information.BulletinFragment;
import gw.com.sdk.ui.tab5_sub_information.HttpPresenter;

import java.util.ArrayList;
import java.util.List;

import app.common.CacheManager;
import www.com.library.app.Logger;

public class BulletinDataListener implements HttpPresenter.ResultCallback {
    public final BulletinFragment fragment;

    public BulletinDataListener(BulletinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(HttpPresenter.HttpResponse response) {
        if (response.success) {
            Object object = response.parsedData;
            if (object instanceof PushType) {

                PushType.PushBean camPushBean = ((PushType) object).data;
                List<PushType.PushBean.DetailListBean> list = new ArrayList<PushType.PushBean.DetailListBean>();
                for (int i = 0; i < camPushBean.getDetailList().size(); i++) {
                    if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
                        if (camPushBean.getDetailList().get(i).getTouristDisplay().equals("Y")) {
                            list.add(camPushBean.getDetailList().get(i));
                        }
                    } else {
                        list.add(camPushBean.getDetailList().get(i));
                    }
                }

                BulletinFragment.getNotificationAdapter(fragment).setNewData(list);
                BulletinFragment.invokeSaveTotalCount(fragment, list);
                fragment.dataLoaded = true;

                CacheManager.getInstance().save(BulletinFragment.getCacheKey(fragment), list);

                Logger.e(BulletinFragment.getLogTag(fragment), "getNetData=" + camPushBean.getPopTitle());

                if (!camPushBean.getPopTitle().equals("")) {
                    GTConfig.instance().popTitle = camPushBean.getPopTitle();
                    GTConfig.instance().popContent = camPushBean.getPopContent();
                    GTConfig.instance().popUrl = camPushBean.getPopUrl();
                }

                if (!GTConfig.instance().popTitle.equals("")) {
                    fragment.showDoubleBtnDialog(GTConfig.instance().popTitle,
                            GTConfig.instance().popContent, "message_detail/" + GTConfig.instance().popUrl);
                }
            }
        } else {
            Logger.e(response.success + ":" + response.errorMessage);
        }

        Logger.e(BulletinFragment.getLogTag(fragment), response.success + ":" + response.errorMessage
                + "parseClassErrorMsg:" + response.parseError);

        BulletinFragment.invokeHideAnimIfHasData(fragment);
    }
}
