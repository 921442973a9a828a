package helpcenter.model.api;

import helpcenter.model.ModelFactory;

import java.util.Map;

import common.callback.RequestCallback;

/**
 * Help-center requests for the help-center posts: the default list and a search.
 */
public class PostModel {

    /** Path of the post list on the help-center server. */
    public static final String PATH = "api/v2/posts";

    /**
     * Fetches the default post list with params; the reply body goes to callback.
     */
    public void fetchDefault(Map<String, String> params, RequestCallback callback) {
        ModelFactory.get(PATH, params, callback);
    }

    /**
     * Searches the post list with params (keywords, page); the reply body goes to callback.
     */
    public void search(Map<String, String> params, RequestCallback callback) {
        ModelFactory.get(PATH + "/search", params, callback);
    }
}
