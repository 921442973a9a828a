/*
 * Builds and sends the push-message requests through the given HttpPresenter: unread count,
 * mark-all-read, the paged push list and per-type switch updates. Unread count and mark-all-read
 * are sent with "M_POSITION_TAG" and the notice type id; the page and status calls use
 * "MIS_POSITION_TAG".
 */
package app.push.ui;

import android.text.TextUtils;

import app.config2.AppConfigReader;

import gw.com.sdk.net.beans.push.PushList;
import gw.com.sdk.net.beans.push.PushType;
import gw.com.sdk.ui.tab5_sub_information.HttpPresenter;

public class PushRequest {
    /**
     * Static, so the notice id loaded by the first constructor is shared by every later instance.
     */
    public static String typeId;
    public HttpPresenter presenter;

    public PushRequest(HttpPresenter presenter) {
        this.presenter = presenter;
        // The id is read only while it is null or empty; once a non-empty value is loaded, later
        // constructors reuse it.
        if (TextUtils.isEmpty(typeId)) {
            typeId = (new AppConfigReader()).getNoticeId();
        }
    }

    public void loadUnreadCount(HttpPresenter.ResultCallback callback) {
        HttpPresenter.RequestParams params = HttpPresenter.RequestParams
                .create()
                .addParam("typeId", typeId);

        // The response is parsed into PushType, the type PushListCallback checks for.
        presenter.sendRequestWithClass("M_POSITION_TAG",
                "msg/msgUnReadCountNew",
                params,
                PushType.class,
                callback);
    }

    // 全部设制已读
    public void setAllRead(HttpPresenter.ResultCallback callback) {
        HttpPresenter.RequestParams params = HttpPresenter.RequestParams
                .create()
                .addParam("typeId", typeId);

        presenter.sendRequest("M_POSITION_TAG",
                "msg/setReadBatch",
                params,
                callback);
    }

    // 其他分页信息
    public void loadPushPage(int pageNo, String type, HttpPresenter.ResultCallback callback) {
        // The page number is sent as text along with a fixed pageSize of 15.
        HttpPresenter.RequestParams params = HttpPresenter.RequestParams
                .create()
                .addParam("msgTypeCode", type)
                .addParam("pageNo", String.valueOf(pageNo))
                .addParam("pageSize", "15");

        presenter.sendRequestWithClass("MIS_POSITION_TAG",
                "public/msgPush/page",
                params,
                PushList.class,
                callback);
    }

    // 类型的开关设置
    public void updatePushStatus(boolean enable, String typeCode, HttpPresenter.ResultCallback callback) {
        // The switch state goes out as "Y" for enabled and "N" for disabled, the same values
        // PushSwitchListener sets on the item.
        HttpPresenter.RequestParams params = HttpPresenter.RequestParams
                .create()
                .addParam("typeCode", typeCode)
                .addParam("status", enable ? "Y" : "N");

        presenter.sendRequest("MIS_POSITION_TAG",
                "public/msgPush/updateMsgTypeStatus",
                params,
                callback);
    }
}
