package helpcenter.model.api;

import helpcenter.model.ModelFactory;

import java.util.Map;

import common.callback.RequestCallback;

/**
 * Help-center requests for the posts of one category: the default list and a search.
 */
public class CategoryModel {

    /** Path of the category list on the help-center server. */
    public static final String PATH = "api/v2/categories";

    /**
     * Fetches the default category list with params; the reply body goes to callback.
     */
    public void fetchDefault(Map<String, String> params, RequestCallback callback) {
        ModelFactory.get(PATH, params, callback);
    }

    /**
     * Searches the category list with params (keywords, page); the reply body goes to callback.
     */
    public void search(Map<String, String> params, RequestCallback callback) {
        ModelFactory.get(PATH + "/search", params, callback);
    }
}
