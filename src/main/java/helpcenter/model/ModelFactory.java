package helpcenter.model;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.BuildConfig_;

import helpcenter.model.api.CategoryModel;
import helpcenter.model.api.KeywordModel;
import helpcenter.model.api.MapModel;
import helpcenter.model.api.PostModel;

import java.util.HashMap;
import java.util.Map;

import common.callback.RequestCallback;

import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.RequestManager;

/**
 * Builds the help-center models, and sends their requests: a GET to the help-center address
 * configured for the app (meta-data kf5_helpaddress) plus the model's path.
 */
public class ModelFactory {

    /** Returns a model for the posts of a category. */
    public static CategoryModel categoryModel() {
        return new CategoryModel();
    }

    /** Returns a model for the posts that match keywords. */
    public static KeywordModel keywordModel() {
        return new KeywordModel();
    }

    /** Returns a model for a search by a map of parameters. */
    public static MapModel mapModel() {
        return new MapModel();
    }

    /** Returns a model for the post list. */
    public static PostModel postModel() {
        return new PostModel();
    }

    /**
     * Sends GET helpAddress + "/" + path with params; the reply body or the failure goes to
     * callback.
     */
    public static void get(String path, Map<String, String> params, final RequestCallback callback) {
        String base = BuildConfig_.kf5_helpaddress;
        if (!base.startsWith("http")) {
            base = "https://" + base;
        }
        String url = base.endsWith("/") ? base + path : base + "/" + path;
        RequestManager.getInstance(AppMain.getApp()).requestGetByAsyn(url, new HashMap<>(params), new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                callback.onSuccess(String.valueOf(result));
            }

            @Override
            public void onReqFailed(String errorMsg) {
                callback.onError(errorMsg);
            }
        });
    }
}
