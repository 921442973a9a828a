package app.push.ui;

import gw.com.sdk.net.beans.push.PushType;
import gw.com.sdk.ui.tab5_sub_information.BulletinFragment;

import java.util.List;

import app.common.CacheManager;
import www.com.library.app.Logger;

public class BulletinListCallback implements CacheManager.Callback {
    public final BulletinFragment fragment;

    public BulletinListCallback(BulletinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {

        try {

            if (!fragment.dataLoaded) {
                List<PushType.PushBean.DetailListBean> list = (List<PushType.PushBean.DetailListBean>) result;
                if (BulletinFragment.getNotificationAdapter(fragment) != null) {
                    BulletinFragment.getNotificationAdapter(fragment).setNewData(list);
                }
                BulletinFragment.invokeHideAnimIfHasData(fragment);
            }

            Logger.e(BulletinFragment.getLogTag(fragment), "isOKNet:" + fragment.dataLoaded);
            BulletinFragment.invokeLoadNewsTypes(fragment);
        } catch (Exception e) {
            BulletinFragment.invokeLoadNewsTypes(fragment);
        }


    }

}
