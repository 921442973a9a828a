/*
 * Sends a post list request to one of two model calls, chosen by the request's type. DEFAULT goes
 * to fetchDefault and SEARCH goes to search. Each call gets a new callback bound to this
 * presenter, and that callback later reports the error or the wrapped body to the view.
 */
package helpcenter.presenter;

import com.kf5.sdk.helpcenter.entity.HelpCenterRequestType;

import common.mvp.presenter.BasePresenter;
import helpcenter.model.api.PostModel;

import java.util.Map;

public class PostListPresenter extends BasePresenter<PostListPresenter.PostListRequest, PostListPresenter.PostListResponse> {

    public PostModel model;

    public PostListPresenter(PostModel model) {
        this.model = model;
    }

    @Override
    public void request(PostListRequest request) {
        // A type with no case here starts no request and leaves the view with no reply. A null
        // type makes the switch throw NullPointerException.
        switch (request.type) {
            case DEFAULT:
                model.fetchDefault(PostListRequest.getParams(request), new PostDefaultCallback(this));
                break;
            case SEARCH:
                model.search(PostListRequest.getParams(request), new PostSearchCallback(this));
                break;

        }
    }

    public static final class PostListResponse implements BasePresenter.Response {

        public final String body;

        public PostListResponse(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }


    public static class PostListRequest implements BasePresenter.Request {

        public final HelpCenterRequestType type;

        public final Map<String, String> params;

        public PostListRequest(HelpCenterRequestType type, Map<String, String> params) {
            this.type = type;
            this.params = params;
        }

        /**
         * Returns a raw Map, so the typed params reach the model without generic checks. The
         * caller gets the very map object the request holds, not a copy.
         */
        public static Map getParams(PostListRequest request) {
            return request.params;
        }
    }

}
