/*
 * A request callback that only logs an event-tracking outcome: success logs the returned object's
 * string form, so that object must be non-null, and failure logs its message. It keeps the
 * TokenPresenter it was given.
 */
package app.presenter;

import gw.com.sdk.common_presenter.TokenPresenter;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

public class EventTrackingCallback implements ReqCallBack {

    public final TokenPresenter presenter;

    public EventTrackingCallback(TokenPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReqSuccess(Object object) {
        Logger.e("eventTracking onReqSuccess == "+ object.toString());
    }

    @Override
    public void onReqFailed(String message) {
        Logger.e("eventTracking onReqFailed == "+message);
    }
}
