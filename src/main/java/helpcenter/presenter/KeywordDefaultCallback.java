/*
 * Relays the outcome of a default keyword fetch to the presenter's view. An error message is
 * passed straight through, and a successful raw body is wrapped in a KeywordResponse.
 */
package helpcenter.presenter;

import common.callback.RequestCallback;

public class KeywordDefaultCallback implements RequestCallback {

    public final KeywordPresenter presenter;

    public KeywordDefaultCallback(KeywordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String message) {
        presenter.getView().onError(message);
    }

    @Override
    public void onSuccess(String body) {
        presenter.getView().onSuccess(new KeywordPresenter.KeywordResponse(body));
    }
}
