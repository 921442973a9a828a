package app.presenter;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.net.beans.MessageTypeBean;

import lib.rx.event.bus.EventBus;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

public class MessageTypeCallback implements ReqCallBack {
    public final LoginPresenter loginPresenter;

    public MessageTypeCallback(LoginPresenter presenter) {
        this.loginPresenter = presenter;
    }

    @Override
    public void onReqFailed(String e) {
        Logger.d("loginPresenter", "e=" + e);
    }

    @Override
    public void onReqSuccess(Object obj) {
        try {
            Logger.i("loginPresenter", "getNewstype=" + obj.toString());
            // The reply is parsed with the presenter's Gson into a MessageTypeBean.
            MessageTypeBean bean = loginPresenter.gson.fromJson(obj.toString(), MessageTypeBean.class);
            // A non-empty pop title stores the popup title, content and URL in GTConfig; a null
            // data or title throws and is caught below, so nothing further is stored.
            if (!bean.getData().getPopTitle().equals("")) {
                GTConfig.instance().popTitle = bean.getData().getPopTitle();
                GTConfig.instance().popContent = bean.getData().getPopContent();
                GTConfig.instance().popUrl = bean.getData().getPopUrl();
            }
            // Only code "0" updates the unread total and sends REPLY_RFRESH_MESSAGE.
            if (bean.getCode().equals("0")) {
                int totalCount = 0;
                // Adds the counts of all detail entries: counts 2, 0 and 5 give a totalCount of 7,
                // and an empty list saves 0.
                for (int i = 0; i < bean.getData().getDetailList().size(); i++) {
                    totalCount = totalCount + bean.getData().getDetailList().get(i).getCount();
                }
                GTConfig.instance().saveMyMessage("totalCount", totalCount);
                EventBus.getInstance().send("REPLY_RFRESH_MESSAGE", Boolean.valueOf(true));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("loginPresenter", "e=" + e.getMessage());
        }
    }

}
