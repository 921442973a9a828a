package gw.com.sdk.ui.tab5_sub_information;

import android.app.Activity;

import com.google.gson.Gson;

import app.config2.ConfigHttpUtil;

import java.util.HashMap;

import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

/**
 * Sends the message-centre requests: the parameters go as a JSON body to a path on the server
 * group named by its url tag (e.g. "M_POSITION_TAG"), and the reply comes back as an HttpResponse,
 * parsed into a bean class when one is given.
 */
public class HttpPresenter {

    public static final String TAG = "HttpPresenter";

    public final Activity activity;
    public final Gson gson = new Gson();

    public HttpPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Sends params to path; the reply is not parsed into a bean.
     */
    public void sendRequest(String urlTag, String path, RequestParams params, ResultCallback callback) {
        sendRequestWithClass(urlTag, path, params, null, callback);
    }

    /**
     * Sends params to path and parses the reply into clazz (when not null) for the callback.
     */
    public void sendRequestWithClass(String urlTag, String path, RequestParams params, Class<?> clazz, ResultCallback callback) {
        String body = gson.toJson(params.params);
        Logger.i(TAG, path + " " + body);
        ConfigHttpUtil httpUtil = new ConfigHttpUtil(urlTag);
        httpUtil.requestPostJson(activity, path, body, "", new ResponseCallBack(this, clazz, callback));
    }

    /**
     * Turns the raw reply into an HttpResponse: success means the reply code is "0".
     */
    private HttpResponse parseResponse(String body, Class<?> clazz) {
        HttpResponse response = new HttpResponse();
        response.rawBody = body;
        try {
            JSONObject json = new JSONObject(body);
            response.success = "0".equals(json.optString("code"));
            response.errorMessage = json.optString("msg");
        } catch (Exception e) {
            response.success = false;
            response.errorMessage = e.getMessage();
        }
        if (clazz != null) {
            try {
                response.parsedData = gson.fromJson(body, clazz);
            } catch (Exception e) {
                response.parseError = e.getMessage();
            }
        }
        return response;
    }

    /**
     * Receives the result of a request.
     */
    public interface ResultCallback {

        void onResponse(HttpResponse response);
    }

    /**
     * Result of one request.
     */
    public static class HttpResponse {
        /** True when the server answered with code "0". */
        public boolean success;
        /** The reply text, null when the request failed. */
        public String rawBody;
        /** The reply parsed into the requested class, or null. */
        public Object parsedData;
        /** The server message, or why the request failed. */
        public String errorMessage;
        /** Why the reply could not be parsed into the requested class, or null. */
        public String parseError;
    }

    /**
     * Request parameters, sent as a JSON object.
     */
    public static class RequestParams {

        public final HashMap<String, String> params = new HashMap<>();

        public static RequestParams create() {
            return new RequestParams();
        }

        public RequestParams addParam(String key, String value) {
            params.put(key, value);
            return this;
        }
    }

    /**
     * Hands the reply of ConfigHttpUtil on to a ResultCallback.
     */
    private static class ResponseCallBack implements ReqCallBack<Object> {
        public final HttpPresenter presenter;
        public final Class<?> clazz;
        public final ResultCallback callback;

        public ResponseCallBack(HttpPresenter presenter, Class<?> clazz, ResultCallback callback) {
            this.presenter = presenter;
            this.clazz = clazz;
            this.callback = callback;
        }

        @Override
        public void onReqSuccess(Object result) {
            HttpResponse response = presenter.parseResponse(String.valueOf(result), clazz);
            if (callback != null) {
                callback.onResponse(response);
            }
        }

        @Override
        public void onReqFailed(String errorMsg) {
            HttpResponse response = new HttpResponse();
            response.success = false;
            response.errorMessage = errorMsg;
            if (callback != null) {
                callback.onResponse(response);
            }
        }
    }
}
