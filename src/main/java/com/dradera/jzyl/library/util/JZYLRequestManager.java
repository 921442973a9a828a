/*
 * Sends asynchronous HTTP requests through one shared OkHttpClient held by a lazily created
 * singleton. Each request method builds an OkHttp Request, usually starting from commonHeaders
 * (postSigned uses signedHeaders), enqueues it, and hands a response-callback object that holds
 * this manager; the Call is returned so the caller can cancel it. postError and deliverResult post
 * the listener's failure or success onto the main thread through mainHandler, and the static
 * notifyError and notifySuccess let other classes reach them. If building or enqueuing a request
 * throws, the listener gets a fixed error message and the method returns null. SHA-256 hex signing
 * and an SSL socket factory built from certificate streams are provided as helpers.
 */
package com.dradera.jzyl.library.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import app.core.base.manager.common.Logger2;
import www.com.library.interfaces.ReqCallBack;
import app.log.CallTimingListener;
import app.net.CallbackFailureTask;
import app.net.StringResponseCallback;

import app.net.GetResponseCallback;
import app.net.BytesResponseCallback;
import app.net.JsonRequestCallback;
import app.net.TextRequestCallback;
import app.net.ReplyRequestCallback;
import app.net.ResultRequestCallback;
import app.net.StringRequestCallback;
import app.net.ReqSuccessRunnable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Call;

public class JZYLRequestManager {

    public static final String TAG = "RequestManager";
    /**
     * volatile so that double-checked locking in getInstance never hands another thread a partly
     * constructed manager.
     */
    public static volatile JZYLRequestManager instance;
    /**
     * Shared client with 10-second connect, read and write timeouts, the platform default hostname
     * verifier and a per-call timing event listener; every method except getRaw sends through it.
     */
    public OkHttpClient httpClient;
    /**
     * Bound to the main looper, so every Runnable posted by postError and deliverResult runs on
     * the UI thread.
     */
    public Handler mainHandler;

    /**
     * Selectors accepted by request(); any other value makes request() return null.
     */
    public static final int TYPE_GET = 0;
    public static final int TYPE_POST_TEXT = 1;
    public static final int TYPE_POST_FORM = 2;

    public static final MediaType MEDIA_TYPE_FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    public static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    public JZYLRequestManager(Context context) {

        httpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .hostnameVerifier(createHostnameVerifier())
                .eventListenerFactory(CallTimingListener.FACTORY)
                .build();

        mainHandler = new Handler(context.getMainLooper());
    }

    // Entry points for the response callbacks to reach the private posting methods
    public static void notifyError(JZYLRequestManager manager, String msg, ReqCallBack callback) {
        manager.postError(msg, callback);
    }

    public static void notifySuccess(JZYLRequestManager manager, Object data, ReqCallBack callback) {
        manager.deliverResult(data, callback);
    }

    /**
     * The first caller's context is reduced to the application context, so the singleton holds no
     * Activity; later calls ignore their context argument.
     */
    public static JZYLRequestManager getInstance(Context context) {
        if (null == instance) {
            synchronized (JZYLRequestManager.class) {
                if (null == instance) {
                    instance = new JZYLRequestManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Parameters are joined as key=value pairs with '&' in HashMap iteration order and inserted
     * verbatim; for example {a=1, b=2} turns "u" into "u?a=1&b=2", and an empty map leaves the URL
     * unchanged. A null map throws inside the try, so the listener receives the error message and
     * null is returned.
     */
    public <T> Call get(String requestUrl, HashMap<String, String> params, ReqCallBack<T> onResponseListener) {
        Logger2.debug("证书inputStream=" + certificates);
        StringBuilder paramsStrBuilder = new StringBuilder();
        try {
            Set<String> keySet = params.keySet();
            int paramsCount = 0;
            for (String key : keySet) {
                if (paramsCount > 0) {
                    paramsStrBuilder.append("&");
                }
                paramsStrBuilder.append(String.format("%s=%s",key, params.get(key)));
                paramsCount++;
            }
            if (paramsCount != 0) {
                requestUrl = String.format("%s?%s", requestUrl, paramsStrBuilder.toString());
            }
            Logger2.debug("requestUrl = " + requestUrl);
            Request.Builder builder = commonHeaders();
            Request request = builder.url(requestUrl).build();
            Call call = httpClient.newCall(request);
            call.enqueue(new GetResponseCallback(this, onResponseListener));
            return call;
        } catch (Exception e) {
            Logger2.logWithTag(TAG, "response " + "Exception----->");
            Logger2.logWithTag(TAG, e.toString());
            postError("服务器错误", onResponseListener);
        }
        return null;
    }

    /**
     * Builds a fresh default OkHttpClient instead of httpClient, so the configured timeouts,
     * hostname verifier and timing listener do not apply, and no common headers are sent; the
     * response is handled by BytesResponseCallback.
     */
    public <T> Call getRaw(String requestUrl,ReqCallBack<T> onResponseListener){

        StringBuilder paramsStrBuilder = new StringBuilder();
        try {
            Request.Builder builder = new Request.Builder();
            Request request = builder.url(requestUrl).build();
            OkHttpClient httpClient = new OkHttpClient();
            Call call = httpClient.newCall(request);
            call.enqueue(new BytesResponseCallback(this, onResponseListener));
            return call;
        } catch (Exception e) {
            Logger2.logWithTag(TAG, "response " + "Exception----->");
            Logger2.logWithTag(TAG, e.toString());
            postError("服务器错误", onResponseListener);
        }
        return null;
    }




    /**
     * The map becomes a JSON object whose values are all strings, and the body is sent with HTTP
     * PUT rather than POST.
     */
    public <T> Call postJsonBody(final String requestUrl, final HashMap<String, String> params,
                                     final ReqCallBack<T> onResponseListener) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString());
                Request.Builder builder = commonHeaders();
                Request request = builder.url(requestUrl).put(requestBody).build();
                Call call = httpClient.newCall(request);
                Logger2.logWithTag(TAG, " post=" + requestUrl);
                call.enqueue(new StringResponseCallback(this, onResponseListener));
                return call;
            } catch (Exception e) {
                Logger2.logWithTag(TAG, e.toString());
                postError("服务器错误", onResponseListener);
            }
            return null;
        }


    /**
     * The body is built by the same verbatim key=value joining as get() and labelled as form data;
     * unlike postForm's FormBody, keys and values are not percent-encoded here.
     */
    public <T> Call postUrlEncoded(final String requestUrl, final HashMap<String, String> params, final ReqCallBack<T> onResponseListener) {
        try {
            StringBuilder paramsStrBuilder = new StringBuilder();

            Set<String> keySet = params.keySet();
            int paramsCount = 0;
            for (String key : keySet) {
                if (paramsCount > 0) {
                    paramsStrBuilder.append("&");
                }
                paramsStrBuilder.append(String.format("%s=%s", key, params.get(key)));
                paramsCount++;
            }
            String paramStr = paramsStrBuilder.toString();
            Logger2.debug("response params = "+requestUrl+"="+paramStr);
            RequestBody requestBody = RequestBody.create(MEDIA_TYPE_FORM, paramStr);

            Request.Builder builder = commonHeaders();

            Request request = builder.url(requestUrl).post(requestBody).build();
            Call call = httpClient.newCall(request);
            Logger2.logWithTag(TAG, " post=" + requestUrl);
            call.enqueue(new TextRequestCallback(this, onResponseListener));
            return call;
        } catch (Exception e) {
            Logger2.logWithTag(TAG, e.toString());
            postError("服务器错误", onResponseListener);
        }
        return null;
    }

    /**
     * Same JSON body as postJsonBody, but sent with POST and answered through
     * ReplyRequestCallback.
     */
    public <T> Call postJson(final String requestUrl, final HashMap<String, String> params,
                             final ReqCallBack<T> onResponseListener) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString());
            Request.Builder builder = commonHeaders();
            Request request = builder.url(requestUrl).post(requestBody).build();
            Call call = httpClient.newCall(request);
            Logger2.logWithTag(TAG," post="+requestUrl);
            call.enqueue(new ReplyRequestCallback(this, onResponseListener));
            return call;
        } catch (Exception e) {
            Logger2.logWithTag(TAG, e.toString());
            postError("服务器错误", onResponseListener);
        }
        return null;
    }


    /**
     * params is expected to be the JSON text itself and is sent unchanged as the body.
     */
    public <T> Call postSigned(final String requestUrl, final String params,
                               final ReqCallBack<T> onResponseListener) {
        try {
            Logger2.debugWithTag(TAG, "params = " + requestUrl+"---"+params);

            // The serial number is "an" followed by the current epoch milliseconds; at time 1000
            // it is "an1000", so params "{}" give the clear text "{}_an1000_" followed by appKey.
            String serialNo = "an"+System.currentTimeMillis();
            String clear = params + "_" + serialNo+ "_" +appKey;
            // sha256 returns an empty string if hashing fails, and the request then goes out with
            // an empty sign header.
            String encrypt = sha256(clear);
            Logger2.debugWithTag(TAG, "sign="+encrypt);
            Logger2.debugWithTag(TAG, "seriaNo="+serialNo);

            RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, params);
            // The sign and serialNo headers carry the two values the receiving side needs to
            // recompute the same hash.
            Request.Builder builder = signedHeaders(encrypt,serialNo);
            Request request = builder.url(requestUrl).post(requestBody).build();
            Call call = httpClient.newCall(request);
            call.enqueue(new JsonRequestCallback(this, onResponseListener));
            return call;
        } catch (Exception e) {
            Logger2.logWithTag(TAG, e.toString());
            postError("服务器错误", onResponseListener);
        }
        return null;
    }

    /**
     * Builds a multipart/form-data body; a null file or a null params map just leaves those parts
     * out.
     */
    public <T> Call uploadFile(final String requestUrl,
                               final HashMap<String, String> params,
                               File file,
                               final ReqCallBack<T> onResponseListener) {
        try {
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (file != null) {
                // 上传的文件类型
                RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
                // 参数分别为， 请求key ，文件名称 ， RequestBody
                multipartBuilder.addFormDataPart("file", file.getName(), body);
            }
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    Logger2.debug("params = "+entry.getKey()+entry.getValue());
                    // String.valueOf turns null keys or values into the text "null" instead of
                    // failing.
                    multipartBuilder.addFormDataPart(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
            Logger2.logWithTag(TAG, "requestUrl=" + requestUrl);
            Request.Builder builder = commonHeaders();
            Request request = builder.url(requestUrl).post(multipartBuilder.build()).build();
            Call call = httpClient.newCall(request);
            call.enqueue(new StringRequestCallback(this, onResponseListener));
            return call;
        } catch (Exception e) {
            Logger2.logWithTag(TAG, e.toString());
            postError("服务器错误", onResponseListener);
        }
        return null;
    }


    /**
     * Reachable only through request() with TYPE_POST_FORM; OkHttp's FormBody percent-encodes each
     * key and value, and the response is handled by ResultRequestCallback.
     */
    private <T> Call postForm(final String requestUrl, final HashMap<String, String> params,
                             final ReqCallBack<T> onResponseListener) {
        try {

            FormBody.Builder formBuilder = new FormBody.Builder();
            Set<String> keySet = params.keySet();
            for (String key : keySet) {
                formBuilder.add(key, params.get(key));
            }
            FormBody formBody = formBuilder.build();
            Request.Builder builder = commonHeaders();
            Request request = builder.url(requestUrl).post(formBody).build();
            Call call = httpClient.newCall(request);
            call.enqueue(new ResultRequestCallback(this, onResponseListener));
            return call;
        } catch (Exception e) {
            Logger2.logWithTag(TAG, e.toString());
            postError("服务器错误", onResponseListener);
        }
        return null;
    }

    /**
     * Dispatches on the type constant; an unknown type returns null and the listener is never
     * called.
     */
    public <T> Call request(String requestUrl, int type, final HashMap<String, String> params,
                            ReqCallBack<T> onResponseListener) {
        Call callResult = null;
        switch (type) {
            case TYPE_GET:
                callResult = get(requestUrl, params, onResponseListener);
                break;
            case TYPE_POST_TEXT:
                callResult = postUrlEncoded(requestUrl, params, onResponseListener);
                break;
            case TYPE_POST_FORM:
                callResult = postForm(requestUrl, params, onResponseListener);
                break;

        }
        return callResult;
    }

    /**
     * Wraps the message in a CallbackFailureTask and returns at once; the listener runs later on
     * the main thread.
     */
    private <T> void postError(String msg, ReqCallBack<T> callback) {
        mainHandler.post(new CallbackFailureTask(this, callback, msg));
    }

    /**
     * Same hand-off as postError, but runs the success task carrying the parsed data.
     */
    private <T> void deliverResult(final T data, final ReqCallBack<T> callback) {
        mainHandler.post(new ReqSuccessRunnable(this, callback, data));
    }

    /**
     * A new builder is created on each call so that headers from one request never reach another;
     * device model and OS release come from Build, and the app version header is the fixed string
     * "3.2.0".
     */
    private Request.Builder commonHeaders() {

        return new Request.Builder()
                .addHeader("Connection", "keep-alive")
                .addHeader("phoneModel", Build.MODEL)
                .addHeader("systemVersion", Build.VERSION.RELEASE)
                .addHeader("appVersion", "3.2.0");
    }
    /**
     * Appended as the last segment of the clear text that postSigned hashes.
     */
    public final String appKey = "YOUR_APP_SECRET";

    /**
     * Same headers as commonHeaders plus sign and serialNo.
     */
    private Request.Builder signedHeaders(String sign, String seriaNo) {

        return new Request.Builder()
                .addHeader("Connection", "keep-alive")

                .addHeader("phoneModel", Build.MODEL)
                .addHeader("systemVersion", Build.VERSION.RELEASE)
                .addHeader("appVersion", "3.2.0")
                .addHeader("sign",sign)
                .addHeader("serialNo",seriaNo);
    }
    /**
     * Same headers as commonHeaders plus platform set to "2".
     */
    private Request.Builder platformHeaders() {

        return new Request.Builder()
                .addHeader("Connection", "keep-alive")
                .addHeader("platform", "2")

                .addHeader("phoneModel", Build.MODEL)
                .addHeader("systemVersion", Build.VERSION.RELEASE)
                .addHeader("appVersion", "3.2.0");
    }

    /**
     * Returns the platform's default hostname verifier; the constructor installs it on httpClient.
     */
    public static HostnameVerifier createHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    /**
     * Static, so one certificate array is shared by all instances; setCertificates replaces it and
     * get() logs it.
     */
    public static InputStream[] certificates = null;

    public static void setCertificates(InputStream... certificates) {
        JZYLRequestManager.certificates = certificates;
    }

    /**
     * Each stream is parsed as an X.509 certificate and stored under the aliases "0", "1", ... in
     * order, then closed; the trust managers built from these entries back a TLS context. If an
     * exception is thrown before the context is created, the stack trace is printed and null is
     * returned.
     */
    public SSLSocketFactory createSslSocketFactory(InputStream... certificates) {
        SSLSocketFactory sSLSocketFactory = null;
        SSLContext sslContext = null;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty keystore; setCertificateEntry requires a loaded
            // keystore.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                if (certificate != null) {
                    try {
                        certificate.close();
                    } catch (IOException e) {
                    }
                }
            }
            // 信任证书
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sslContext != null ? sslContext.getSocketFactory() : sSLSocketFactory;
    }

    /**
     * Hashes the UTF-8 bytes of the input and returns 64 lowercase hex characters; if the
     * algorithm or encoding is unavailable it returns an empty string.
     */
    public static String sha256(String str) {
        MessageDigest sha256 = null;
        try {
            sha256 = MessageDigest.getInstance("SHA-256");
            sha256.update(str.getBytes("UTF-8"));
            return toHex(sha256.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String toHex(byte[] bytes) {
        StringBuffer sf = new StringBuffer();
        String single = "";
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff stops sign extension, so byte -1 becomes "ff" and not "ffffffff".
            single = Integer.toHexString(bytes[i] & 0xff);
            // Single-digit values are zero-padded so every byte yields two characters; byte 10
            // gives "a", which is written as "0a".
            if (single.length() == 1) {
                sf.append("0");
            }
            sf.append(single);
        }
        return sf.toString();
    }

}
