/*
 * Sends a keyword request to one of two model calls, chosen by the request's type. DEFAULT goes to
 * fetchDefault and SEARCH goes to search, and both pass the request's params map through
 * unchanged. Each call gets a new callback bound to this presenter, and that callback later
 * reports the error or the wrapped body to the view.
 */
package helpcenter.presenter;

import com.kf5.sdk.helpcenter.entity.HelpCenterRequestType;

import common.mvp.presenter.BasePresenter;
import helpcenter.model.api.KeywordModel;

import java.util.Map;

public class KeywordPresenter extends BasePresenter<KeywordPresenter.KeywordRequest, KeywordPresenter.KeywordResponse> {

    public KeywordModel model;

    public KeywordPresenter(KeywordModel model) {
        this.model = model;
    }

    @Override
    public void request(KeywordRequest request) {
        // A type with no case here starts no request and leaves the view with no reply. A null
        // type makes the switch throw NullPointerException.
        switch (request.type) {
            case DEFAULT:
                model.fetchDefault(request.params, new KeywordDefaultCallback(this));
                break;
            case SEARCH:
                model.search(request.params, new KeywordSearchCallback(this));
                break;
        }
    }

    public static final class KeywordResponse implements BasePresenter.Response {

        public final String body;

        public KeywordResponse(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }

    public static class KeywordRequest implements BasePresenter.Request {

        public final HelpCenterRequestType type;

        public final Map<String, String> params;

        public KeywordRequest(HelpCenterRequestType type, Map<String, String> params) {
            this.type = type;
            this.params = params;
        }
    }
}
