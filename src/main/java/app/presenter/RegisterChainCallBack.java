/*
 * Forwards the reply of the popup-coupon request, using the context stored in holder. A failure
 * shows the popup ads with the final flag set to true. A success passes the reply text and
 * holder's step to handleAdJsonResponse.
 */
package app.presenter;

import www.com.library.interfaces.ReqCallBack;

/**
 * SendMessageShowCallBack 中 sendMessage 的回调
 */
public class RegisterChainCallBack implements ReqCallBack {
    /**
     * Supplies presenter, token, category, message, detail and step for both outcomes.
     */
    public final SendMessageShowCallBack holder;


    public RegisterChainCallBack(SendMessageShowCallBack holder) {
        this.holder = holder;
    }

    @Override
    public void onReqFailed(String errorMsg) {
        AdPopupManager.showPopupAds(holder.presenter, holder.token, holder.category, holder.message, true);
    }

    @Override
    public void onReqSuccess(Object obj) {
        AdPopupManager.handleAdJsonResponse(holder.presenter, holder.detail, holder.token, holder.category, holder.message, obj.toString(), holder.step);
    }
}
