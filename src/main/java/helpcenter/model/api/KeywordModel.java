package helpcenter.model.api;

import helpcenter.model.ModelFactory;

import java.util.Map;

import common.callback.RequestCallback;

/**
 * Help-center requests for the posts that match keywords: the default list and a search.
 */
public class KeywordModel {

    /** Path of the keyword list on the help-center server. */
    public static final String PATH = "api/v2/keywords";

    /**
     * Fetches the default keyword list with params; the reply body goes to callback.
     */
    public void fetchDefault(Map<String, String> params, RequestCallback callback) {
        ModelFactory.get(PATH, params, callback);
    }

    /**
     * Searches the keyword list with params (keywords, page); the reply body goes to callback.
     */
    public void search(Map<String, String> params, RequestCallback callback) {
        ModelFactory.get(PATH + "/search", params, callback);
    }
}
