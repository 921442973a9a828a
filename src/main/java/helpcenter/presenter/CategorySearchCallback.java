/*
 * Relays the outcome of a category search to the presenter's view. An error message is passed
 * straight through, and a successful raw body is wrapped in a CategoryResponse.
 */
package helpcenter.presenter;

import common.callback.RequestCallback;

public class CategorySearchCallback implements RequestCallback {

    public final CategoryPresenter presenter;

    public CategorySearchCallback(CategoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String message) {
        presenter.getView().onError(message);
    }

    @Override
    public void onSuccess(String body) {
        presenter.getView().onSuccess(new CategoryPresenter.CategoryResponse(body));
    }
}
