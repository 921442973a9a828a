/*
 * Relays the outcome of a default post list fetch to the presenter's view. An error message is
 * passed straight through, and a successful raw body is wrapped in a PostListResponse.
 */
package helpcenter.presenter;

import common.callback.RequestCallback;

public class PostDefaultCallback implements RequestCallback {

    public final PostListPresenter presenter;

    public PostDefaultCallback(PostListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String message) {
        presenter.getView().onError(message);
    }

    @Override
    public void onSuccess(String body) {
        presenter.getView().onSuccess(new PostListPresenter.PostListResponse(body));
    }
}
