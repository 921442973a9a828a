/*
 * Sends a category request to one of two model calls, chosen by the request's type. DEFAULT goes
 * to fetchDefault and SEARCH goes to search, and both pass the request's params map through
 * unchanged. Each call gets a new callback bound to this presenter, and that callback later
 * reports the error or the wrapped body to the view.
 */
package helpcenter.presenter;

import com.kf5.sdk.helpcenter.entity.HelpCenterRequestType;

import common.mvp.presenter.BasePresenter;
import helpcenter.model.api.CategoryModel;

import java.util.Map;

public class CategoryPresenter extends BasePresenter<CategoryPresenter.CategoryRequest, CategoryPresenter.CategoryResponse> {

    public CategoryModel model;

    public CategoryPresenter(CategoryModel model) {
        this.model = model;
    }

    @Override
    public void request(CategoryRequest request) {
        // A type with no case here starts no request and leaves the view with no reply. A null
        // type makes the switch throw NullPointerException.
        switch (request.type) {
            case DEFAULT:
                model.fetchDefault(request.params, new CategoryDefaultCallback(this));
                break;
            case SEARCH:
                model.search(request.params, new CategorySearchCallback(this));
                break;
        }
    }

    public static final class CategoryResponse implements BasePresenter.Response {

        public final String body;

        public CategoryResponse(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }

    public static class CategoryRequest implements BasePresenter.Request {

        public final HelpCenterRequestType type;

        public final Map<String, String> params;

        public CategoryRequest(HelpCenterRequestType type, Map<String, String> params) {
            this.params = params;
            this.type = type;
        }
    }
}
