/*
 * Keeps the context of one popup step and carries it into the next request. failShow shows the
 * popup ads directly with the final flag true. successShow requests the coupon for sessionKey and
 * hands the reply to a RegisterChainCallBack, which reads the stored fields.
 */
package app.presenter;

import app.callback.ResultCallback;

import www.com.library.model.DataItemDetail;

public class SendMessageShowCallBack implements ResultCallback {
    /**
     * All fields are final and set once here; RegisterChainCallBack reads them after the coupon
     * reply.
     */
    public final DataItemDetail detail;
    public final int step;
    public final String message;
    public final int category;
    public final String token;
    public final AdPopupManager presenter;
    public final String sessionKey;

    public SendMessageShowCallBack(AdPopupManager presenter, String sessionKey, DataItemDetail detail, String token, int category, String message, int step) {
        this.presenter = presenter;
        this.sessionKey = sessionKey;
        this.detail = detail;
        this.token = token;
        this.category = category;
        this.message = message;
        this.step = step;
    }

    @Override
    public void failShow(int errorCode, String errorMsg) {
        AdPopupManager.showPopupAds(presenter, token, category, message, true);
    }

    @Override
    public void successShow(int code) {
        // Success requests the popup coupon. Its reply goes to RegisterChainCallBack, which uses
        // this object as holder.
        presenter.presenter2.popCoupon(sessionKey, new RegisterChainCallBack(this));
    }
}
