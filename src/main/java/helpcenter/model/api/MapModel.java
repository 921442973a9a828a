package helpcenter.model.api;

import helpcenter.model.ModelFactory;

import java.util.Map;

import common.callback.RequestCallback;

/**
 * Help-center search whose conditions all come from a map of parameters.
 */
public class MapModel {

    /** Path of the search on the help-center server. */
    public static final String PATH = "api/v2/posts/search";

    /**
     * Searches posts with params; the reply body goes to callback.
     */
    public void search(Map<String, String> params, RequestCallback callback) {
        ModelFactory.get(PATH, params, callback);
    }
}
