package com.dradera.jzyl.library.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import app.core.base.manager.common.Logger2;
import app.sdk.base.core.callback.RequestCallback;
import app.log.CallTimingListener;
import app.net.CallbackFailureTask;
import app.net.StringResponseCallback;

import app.net.StringResponseCallbackAlt;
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

import p.D;
import p.J;
import p.K;
import p.M;
import p.P;
import p.U;
import p.j_2;

public class JZYLRequestManager {

    public static final String TAG = "RequestManager";
    public static volatile JZYLRequestManager instance;
    public M httpClient;
    public Handler mainHandler;

    public static final int TYPE_GET = 0;
    public static final int TYPE_POST_TEXT = 1;
    public static final int TYPE_POST_FORM = 2;

    public static final J MEDIA_TYPE_FORM = J.a("application/x-www-form-urlencoded; charset=utf-8");
    public static final J MEDIA_TYPE_MARKDOWN = J.a("text/x-markdown; charset=utf-8");
    public static final J MEDIA_TYPE_JSON = J.a("application/json; charset=utf-8");

    public JZYLRequestManager(Context context) {

        // Three 10-second limits and CallTimingListener.FACTORY are applied once here and shared
        // by every call on httpClient.
        httpClient = new M().q()
                .a(10L, TimeUnit.SECONDS)
                .c(10L, TimeUnit.SECONDS)
                .d(10L, TimeUnit.SECONDS)
                .a(createHostnameVerifier())
                .a(CallTimingListener.FACTORY)
                .a();

        // Only the main looper is taken from the context, and the context itself is not kept.
        mainHandler = new Handler(context.getMainLooper());
    }

    // Entry points for the response callbacks to reach the private posting methods
    public static void dispatchError(JZYLRequestManager manager, String msg, RequestCallback callback) {
        manager.postError(msg, callback);
    }

    public static void dispatchResult(JZYLRequestManager manager, Object data, RequestCallback callback) {
        manager.deliverResult(data, callback);
    }

    /**
     * Double-checked locking, which relies on instance being volatile. Only the first caller's
     * context is used, and later context arguments are ignored.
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
     * Pairs are inserted as given with no encoding, so callers must pass already-encoded keys and
     * values. The order follows HashMap iteration. For {a=1, b=2} the result is url?a=1&b=2 or
     * url?b=2&a=1. An empty map leaves the URL unchanged.
     */
    public <T> j_2 get(String requestUrl, HashMap<String, String> params, RequestCallback<T> onResponseListener) {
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
            P.a_2 builder = commonHeaders();
            P request = builder.b(requestUrl).a();
            j_2 call = httpClient.a(request);
            call.a(new StringResponseCallbackAlt(this, onResponseListener));
            return call;
        } catch (Exception e) {
            Logger2.logWithTag(TAG, "response " + "Exception----->");
            Logger2.logWithTag(TAG, e.toString());
            postError("服务器错误", onResponseListener);
        }
        return null;
    }

    /**
     * Sends without commonHeaders(). The response is handed to BytesResponseCallback.
     */
    public <T> j_2 getRaw(String requestUrl,RequestCallback<T> onResponseListener){

        StringBuilder paramsStrBuilder = new StringBuilder();
        try {
            P.a_2 builder = new P.a_2();
            P request = builder.b(requestUrl).a();
            M httpClient = new M();
            j_2 call = httpClient.a(request);
            call.a(new BytesResponseCallback(this, onResponseListener));
            return call;
        } catch (Exception e) {
            Logger2.logWithTag(TAG, "response " + "Exception----->");
            Logger2.logWithTag(TAG, e.toString());
            postError("服务器错误", onResponseListener);
        }
        return null;
    }




    /**
     * Differs from postJson in the builder call that attaches the body and in the callback class
     * that handles the reply.
     */
    public <T> j_2 postJsonBody(final String requestUrl, final HashMap<String, String> params,
                                     final RequestCallback<T> onResponseListener) {
            try {
                // Every map value is a String, so numbers and booleans go out as JSON strings,
                // e.g. {"n":"1"}.
                JSONObject jsonObject = new JSONObject(params);
                U requestBody = U.a(MEDIA_TYPE_JSON, jsonObject.toString());
                P.a_2 builder = commonHeaders();
                P request = builder.b(requestUrl).a(requestBody).a();
                j_2 call = httpClient.a(request);
                Logger2.logWithTag(TAG, " post=" + requestUrl);
                call.a(new StringResponseCallback(this, onResponseListener));
                return call;
            } catch (Exception e) {
                Logger2.logWithTag(TAG, e.toString());
                postError("服务器错误", onResponseListener);
            }
            return null;
        }


    /**
     * The body is joined by hand like the query in get(), so values must already be form-encoded.
     */
    public <T> j_2 postUrlEncoded(final String requestUrl, final HashMap<String, String> params, final RequestCallback<T> onResponseListener) {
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
            U requestBody = U.a(MEDIA_TYPE_FORM, paramStr);

            P.a_2 builder = commonHeaders();

            P request = builder.b(requestUrl).c(requestBody).a();
            j_2 call = httpClient.a(request);
            Logger2.logWithTag(TAG, " post=" + requestUrl);
            call.a(new TextRequestCallback(this, onResponseListener));
            return call;
        } catch (Exception e) {
            Logger2.logWithTag(TAG, e.toString());
            postError("服务器错误", onResponseListener);
        }
        return null;
    }

    public <T> j_2 postJson(final String requestUrl, final HashMap<String, String> params,
                             final RequestCallback<T> onResponseListener) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            U requestBody = U.a(MEDIA_TYPE_JSON, jsonObject.toString());
            P.a_2 builder = commonHeaders();
            P request = builder.b(requestUrl).c(requestBody).a();
            j_2 call = httpClient.a(request);
            Logger2.logWithTag(TAG," post="+requestUrl);
            call.a(new ReplyRequestCallback(this, onResponseListener));
            return call;
        } catch (Exception e) {
            Logger2.logWithTag(TAG, e.toString());
            postError("服务器错误", onResponseListener);
        }
        return null;
    }


    /**
     * The sign header is the SHA-256 hex of params + "_" + serialNo + "_" + appKey. For params
     * "{}" and serialNo "an123", the hashed text is "{}_an123_" followed by appKey. The body sends
     * params verbatim, so it must be exactly the string that was signed.
     */
    public <T> j_2 postSigned(final String requestUrl, final String params,
                               final RequestCallback<T> onResponseListener) {
        try {
            Logger2.debugWithTag(TAG, "params = " + requestUrl+"---"+params);

            // "an" plus the current epoch milliseconds. Two calls in the same millisecond get the
            // same serialNo.
            String serialNo = "an"+System.currentTimeMillis();
            String clear = params + "_" + serialNo+ "_" +appKey;
            String encrypt = sha256(clear);
            Logger2.debugWithTag(TAG, "sign="+encrypt);
            Logger2.debugWithTag(TAG, "seriaNo="+serialNo);

            U requestBody = U.a(MEDIA_TYPE_JSON, params);
            P.a_2 builder = signedHeaders(encrypt,serialNo);
            P request = builder.b(requestUrl).c(requestBody).a();
            j_2 call = httpClient.a(request);
            call.a(new JsonRequestCallback(this, onResponseListener));
            return call;
        } catch (Exception e) {
            Logger2.logWithTag(TAG, e.toString());
            postError("服务器错误", onResponseListener);
        }
        return null;
    }

    public <T> j_2 uploadFile(final String requestUrl,
                               final HashMap<String, String> params,
                               File file,
                               final RequestCallback<T> onResponseListener) {
        try {
            // With a null file only the fields are sent, and with null params only the file part
            // is sent. A null map value becomes the text "null" through String.valueOf.
            K.a_2 multipartBuilder = new K.a_2().a(K.e);
            if (file != null) {
                // 上传的文件类型
                U body = U.a(J.a("image/*"), file);
                // 参数分别为， 请求key ，文件名称 ， RequestBody
                multipartBuilder.a("file", file.getName(), body);
            }
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    Logger2.debug("params = "+entry.getKey()+entry.getValue());
                    multipartBuilder.a(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
            Logger2.logWithTag(TAG, "requestUrl=" + requestUrl);
            P.a_2 builder = commonHeaders();
            P request = builder.b(requestUrl).c(multipartBuilder.a()).a();
            j_2 call = httpClient.a(request);
            call.a(new StringRequestCallback(this, onResponseListener));
            return call;
        } catch (Exception e) {
            Logger2.logWithTag(TAG, e.toString());
            postError("服务器错误", onResponseListener);
        }
        return null;
    }


    /**
     * Private, so it is reached only through request() with TYPE_POST_FORM.
     */
    private <T> j_2 postForm(final String requestUrl, final HashMap<String, String> params,
                             final RequestCallback<T> onResponseListener) {
        try {

            D.a_2 formBuilder = new D.a_2();
            Set<String> keySet = params.keySet();
            for (String key : keySet) {
                formBuilder.a(key, params.get(key));
            }
            D formBody = formBuilder.a();
            P.a_2 builder = commonHeaders();
            P request = builder.b(requestUrl).c(formBody).a();
            j_2 call = httpClient.a(request);
            call.a(new ResultRequestCallback(this, onResponseListener));
            return call;
        } catch (Exception e) {
            Logger2.logWithTag(TAG, e.toString());
            postError("服务器错误", onResponseListener);
        }
        return null;
    }

    /**
     * An unknown type matches no case, so null is returned and the callback is never invoked.
     */
    public <T> j_2 request(String requestUrl, int type, final HashMap<String, String> params,
                            RequestCallback<T> onResponseListener) {
        j_2 callResult = null;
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
     * Errors and results are always posted through mainHandler, so callbacks run on the main
     * thread whatever thread the call completed on.
     */
    private <T> void postError(String msg, RequestCallback<T> callback) {
        mainHandler.post(new CallbackFailureTask(this, callback, msg));
    }

    private <T> void deliverResult(final T data, final RequestCallback<T> callback) {
        mainHandler.post(new ReqSuccessRunnable(this, callback, data));
    }

    /**
     * Sent on every request built here except getRaw. appVersion is a fixed string.
     */
    private P.a_2 commonHeaders() {

        return new P.a_2()
                .a("Connection", "keep-alive")
                .a("phoneModel", Build.MODEL)
                .a("systemVersion", Build.VERSION.RELEASE)
                .a("appVersion", "3.2.0");
    }
    /**
     * Part of the signed text in postSigned, so the receiving side must use the same value to
     * check the sign.
     */
    public final String appKey = "YOUR_APP_SECRET";

    private P.a_2 signedHeaders(String sign, String seriaNo) {

        return new P.a_2()
                .a("Connection", "keep-alive")

                .a("phoneModel", Build.MODEL)
                .a("systemVersion", Build.VERSION.RELEASE)
                .a("appVersion", "3.2.0")
                .a("sign",sign)
                .a("serialNo",seriaNo);
    }
    private P.a_2 platformHeaders() {

        return new P.a_2()
                .a("Connection", "keep-alive")
                .a("platform", "2")

                .a("phoneModel", Build.MODEL)
                .a("systemVersion", Build.VERSION.RELEASE)
                .a("appVersion", "3.2.0");
    }

    /**
     * Returns the platform default verifier, so the host name is checked the same way as for
     * HttpsURLConnection.
     */
    public static HostnameVerifier createHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    public static InputStream[] certificates = null;

    public static void setCertificates(InputStream... certificates) {
        JZYLRequestManager.certificates = certificates;
    }

    public SSLSocketFactory createSslSocketFactory(InputStream... certificates) {
        SSLSocketFactory sSLSocketFactory = null;
        SSLContext sslContext = null;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) creates an empty keystore; setCertificateEntry throws on a keystore that
            // was never loaded.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                // Aliases are the stream positions "0", "1", and so on, so each certificate gets a
                // distinct alias.
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                if (certificate != null) {
                    try {
                        // Each stream is closed here once it has been read, so callers must not
                        // reuse the streams.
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
        // Any failure during setup leaves sslContext null, and the method then returns null.
        return sslContext != null ? sslContext.getSocketFactory() : sSLSocketFactory;
    }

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
        // Reached only when SHA-256 or UTF-8 is unavailable, and returns an empty string.
        return "";
    }

    public static String toHex(byte[] bytes) {
        StringBuffer sf = new StringBuffer();
        String single = "";
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff stops sign extension: byte -1 gives "ff", not "ffffffff". Single
            // digits get a leading zero, so 0x0a becomes "0a" and a SHA-256 digest always yields
            // 64 characters.
            single = Integer.toHexString(bytes[i] & 0xff);
            if (single.length() == 1) {
                sf.append("0");
            }
            sf.append(single);
        }
        return sf.toString();
    }

}
