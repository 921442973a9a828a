/*
 * Hands the result of a map search to the presenter's view: either the error message as it is, or
 * the raw success body wrapped in a MapResponse.
 */
package helpcenter.presenter;

import common.callback.RequestCallback;

public class MapCallback implements RequestCallback {

    public final MapPresenter presenter;

    public MapCallback(MapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String message) {
        presenter.getView().onError(message);
    }

    @Override
    public void onSuccess(String body) {
        presenter.getView().onSuccess(new MapPresenter.MapResponse(body));
    }
}
