/*
 * Sends every map request to the model's search call, together with the request's params and a new
 * MapCallback. That callback later reports the result to this presenter's view. Unlike the
 * category, keyword and post presenters, a map request carries no type, so there is no default
 * fetch and no branching.
 */
package helpcenter.presenter;

import common.mvp.presenter.BasePresenter;
import helpcenter.model.api.MapModel;

import java.util.Map;

public class MapPresenter extends BasePresenter<MapPresenter.MapRequest, MapPresenter.MapResponse> {

    public MapModel model;

    public MapPresenter(MapModel model) {
        this.model = model;
    }

    @Override
    public void request(MapRequest request) {
        model.search(request.params, new MapCallback(this));
    }

    public static final class MapResponse implements BasePresenter.Response {

        public final String body;

        public MapResponse(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }


    public static class MapRequest implements BasePresenter.Request {

        public final Map<String, String> params;

        public MapRequest(Map<String, String> params) {
            this.params = params;
        }
    }

}
