/*
 * Wraps one shared OkHttpClient to send GET, form, JSON, signed-JSON and multipart requests, and
 * to open two WebSocket test connections. Each public request method builds its headers with one
 * of the addHeaders variants, enqueues the call asynchronously and passes the outcome to
 * successCallBack or failedCallBack. Those two post the outcome through okHttpHandler, so
 * ReqCallBack always runs on the main thread. getInstance must be given a Context before the
 * shared instance exists, because the constructor needs that context's main Looper. Results reach
 * the callback through an unchecked cast to T: a String from most methods, and a byte array from
 * requestGetImageByAsyn.
 */
package www.com.library.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.Call;
import okhttp3.Callback;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

/**
 * okHttp 网络框架封装
 */

public class RequestManager {

    public static final String TAG = "Login_RequestManager";
    public static final int TYPE_GET = 0;
    public static final int TYPE_POST_JSON = 1;
    public static final int TYPE_POST_FORM = 2;
    /**
     * Appended after the serial number when requestPostByAsynJson computes the sign header, so the
     * receiving side can reproduce the sign only if it appends the same value.
     */
    public final String DELIVERY_SIGN_KEY = "YOUR_DELIVERY_SIGN_KEY";

    /**
     * volatile so that the double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    public static volatile RequestManager mInstance;
    /**
     * Shared client that carries the timeouts and hostname verifier set in the constructor; every
     * request method except requestGetImageByAsyn and connect sends through it.
     */
    public OkHttpClient mOkHttpClient;
    /**
     * Bound to the main Looper, so the Runnables posted by successCallBack and failedCallBack run
     * on the UI thread rather than on OkHttp's dispatcher threads.
     */
    public Handler okHttpHandler;//全局handler
    /**
     * Holds the form-urlencoded type; requestPostByAsyn labels its key=value&key=value body with
     * it.
     */
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    public static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");
    /**
     * Used for every body sent as JSON text: requestPostByAsynJson, both requestPostByAsynJson2
     * overloads and requestPostByAsynJson3.
     */
    public static final MediaType MEDIA_TYPE_JSON_MOBI = MediaType.parse("application/json; charset=utf-8");

    /**
     * Static, so the streams given to setCertificates are shared by every RequestManager in the
     * process; each call replaces the whole array.
     */
    public static InputStream[] inputStream = null;

    /**
     * 设置证书
     */

    public static void setCertificates(InputStream... certificates) {
        inputStream = certificates;
    }


    public RequestManager(Context context) {
        // Connecting times out after 10 s, and reading and writing after 20 s each; the platform
        // default hostname verifier is set explicitly on the shared client.
        mOkHttpClient = new OkHttpClient().newBuilder().connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS).writeTimeout(20L, TimeUnit.SECONDS).
                        hostnameVerifier(getHostnameVerifier()).build();

        // Only the main Looper is taken from the context, so any Context works here; getInstance
        // always passes the application context.
        okHttpHandler = new Handler(context.getMainLooper());
    }

    /**
     * Hashes the UTF-8 bytes of str with SHA-256 and returns 64 lowercase hex characters through
     * byte2Hex. If the algorithm is unavailable, it prints the stack trace and returns the empty
     * string; a null str throws NullPointerException at getBytes.
     */
    public static String String2SHA256StrJava(String str) {
        MessageDigest messageDigest;
        // Stays empty when SHA-256 can't be obtained, so the caller gets an empty sign rather than
        // an exception.
        String encodeStr = "";
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            // Fixing the charset to UTF-8 keeps the digest independent of the device's default
            // encoding, so the same text always gives the same sign.
            messageDigest.update(str.getBytes(StandardCharsets.UTF_8));
            encodeStr = byte2Hex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return encodeStr;
    }


    /**
     * Base header set shared by the plain GET, form, JSON and multipart methods; appVersion, lang
     * and callType are fixed strings, while phoneModel and systemVersion come from the device
     * build.
     */
    private Request.Builder addHeaders() {
        return new Request.Builder()
                .addHeader("Connection", "keep-alive")
                .addHeader("phoneModel", Build.MODEL)
                .addHeader("lang", "zh_CN")
                .addHeader("callType", "app")
                .addHeader("systemVersion", Build.VERSION.RELEASE)
                .addHeader("appVersion", "3.2.0");
    }

    /**
     * The same headers as addHeaders plus sign and serialNo; only requestPostByAsynJson uses it,
     * and seriaNo must be the serial number that went into the sign, or the pair won't match.
     */
    private Request.Builder addHeadersSHA(String sign, String seriaNo) {
        return new Request.Builder()
                .addHeader("Connection", "keep-alive")
                .addHeader("phoneModel", Build.MODEL)
                .addHeader("systemVersion", Build.VERSION.RELEASE)
                .addHeader("appVersion", "3.2.0")
                .addHeader("sign", sign)
                .addHeader("callType", "app")
                .addHeader("lang", "zh_CN")
                .addHeader("serialNo", seriaNo);
    }

    /**
     * Header set for uploadFile: the addHeaders fields plus a User-Agent fixed to android.
     */
    private Request.Builder addFileHeaders() {
        return new Request.Builder()
                .addHeader("Connection", "keep-alive")
                .addHeader("phoneModel", Build.MODEL)
                .addHeader("systemVersion", Build.VERSION.RELEASE)
                .addHeader("appVersion", "3.2.0")
                .addHeader("callType", "app")
                .addHeader("User-Agent", "android")
                .addHeader("lang", "zh_CN");
    }

    /**
     * Turns each byte into two lowercase hex digits, so n bytes give 2n characters; a 32-byte
     * SHA-256 digest, for example, gives 64.
     */
    public static String byte2Hex(byte[] bytes)

    {

        StringBuffer stringBuffer = new StringBuffer();

        String temp = null;

        for (int i = 0; i < bytes.length; i++)

        {

            // The & 0xFF maps the signed byte to 0..255, so -1 becomes 255 and prints as ff
            // instead of ffffffff.
            temp = Integer.toHexString(bytes[i] & 0xFF);

            // Values below 16 print as a single digit, e.g. 0x0A gives a; padding makes it 0a, so
            // every byte keeps its two positions.
            if (temp.length() == 1)

            {

//得到一位的进行补0操作

                stringBuffer.append("0");

            }

            stringBuffer.append(temp);

        }

        return stringBuffer.toString();

    }

    /**
     * 使用系统默认主机名校验的 HostnameVerifier
     */
    public static HostnameVerifier getHostnameVerifier() {
        // Returns the platform's default verifier, so host names are checked against the server
        // certificate the same way HttpsURLConnection checks them.
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    //获取单例
    public static RequestManager getInstance(Context context) {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each building one.
        if (mInstance == null) {
            synchronized (RequestManager.class) {
                if (mInstance == null) {
                    // The application context is stored instead of the caller's, so the singleton
                    // never keeps an Activity alive; the Context from the first call wins, and
                    // later arguments are ignored.
                    mInstance = new RequestManager(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * 创建证书链接
     */
    public SSLSocketFactory getSslSocketFactory(InputStream... certificates) {
        // Loads each stream as an X.509 certificate into an empty in-memory KeyStore, builds a
        // TrustManagerFactory over it and initialises a TLS SSLContext with those trust managers.
        // Any exception along the way is printed, and null is returned.
        SSLContext sslContext = null;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) creates an empty keystore; a KeyStore must be loaded before entries can
            // be set.
            keyStore.load(null);
            int index = 0;
            for (InputStream certStream : certificates) {
                // Aliases are 0, 1, 2 and so on in argument order; they only need to be unique
                // within this keystore.
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certStream));

                // Each stream is closed right after its certificate is read, so callers can't
                // reuse the streams afterwards.
                if (certStream != null) {
                    try {
                        certStream.close();
                    } catch (IOException e) {

                    }
                }
            }

            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());

            // Initialising with this keystore makes the trust managers accept only chains that end
            // at the loaded certificates.
            trustManagerFactory.init(keyStore);
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sslContext != null ? sslContext.getSocketFactory() : null;
    }

    /**
     * Opens a WebSocket on a separate default client using EchoWebSocketListener, which sends one
     * JSON message on open and then closes.
     */
    public void connect() {
        EchoWebSocketListener listener = new EchoWebSocketListener();

        // The endpoint is read from the system property app.ws.url, with a built-in default used
        // when the property is unset.
        Request request = new Request.Builder()
                .url(System.getProperty("app.ws.url", "ws://172.27.1.51:8000/ws"))
                .build();

        // A fresh client is used, so none of mOkHttpClient's timeouts or its hostname verifier
        // apply to this socket.
        OkHttpClient client = new OkHttpClient();

        client.newWebSocket(request, listener);

        // Shutting down the executor stops it accepting new tasks; the WebSocket call handed to it
        // just above still runs, but this client can't start further calls.
        client.dispatcher().executorService().shutdown();
    }

    //==============================================================================================
    //================对外提供的方法==================================================================
    //==============================================================================================

    /**
     * 异步的get请求
     */

    public <T> Call requestGetByAsyn(String url, HashMap<String, String> mapParam, ReqCallBack<T> callBack) {
        // Delegates with an empty token, so the token header is still sent, with an empty value.
        return requestGetByAsyn(url, mapParam, "", callBack);
    }

    /**
     * 异步的get请求
     */

    public <T> Call requestGetByAsyn(String url, HashMap<String, String> mapParam, String token, ReqCallBack<T> callBack) {
        Logger.i("证书" + "inputStream=" + inputStream);
        StringBuilder tempParams = new StringBuilder();
        Request request = null;
        int pos = 0;
        try {
            // Joins the pairs as key=value with & between them, written exactly as String.format
            // renders them, in the HashMap's iteration order; {a=1, b=2} yields url?a=1&b=2. A
            // null mapParam throws here and ends in the catch with code 3.
            for (String key : mapParam.keySet()) {
                if (pos > 0) {
                    tempParams.append("&");
                }
                tempParams.append(String.format("%s=%s", key, mapParam.get(key)));
                pos++;
            }

            // For an empty map pos stays 0, so no ? is appended and the URL is used unchanged.
            if (pos != 0) {
                url = String.format("%s?%s", url, tempParams.toString());
            }
            Logger.i(TAG, "requestUrl = " + url);
            // An unparsable URL makes url() throw, and a null token makes addHeader throw; the
            // catch turns either into failure code 3 and a null return.
            request = addHeaders().addHeader("token", token).url(url).build();

            Call call = mOkHttpClient.newCall(request);

            // enqueue returns at once, and onFailure or onResponse runs later on an OkHttp worker
            // thread; that is why results go through successCallBack and failedCallBack to reach
            // the main thread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Transport errors such as timeouts, refused connections or cancellation
                    // arrive here, reported as code 1.
                    failedCallBack("1", "服务器访问失败", callBack);
                    Logger.e(TAG, "response 服务器访问失败----->");
                    Logger.e(TAG, e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {


                    // isSuccessful means a 2xx status; every other status goes to the else branch
                    // with that status as the code.
                    if (response.isSuccessful()) {
                        Logger.e(TAG, "response successCallBack----->");
                        // 条件成立表示访问网络成功，不代表处理数据成功，所以要数据处理相关的异常捕捉。
                        try {
                            String responseStr = null;
                            // string() reads the whole body into memory and closes it, so this
                            // branch needs no separate close.
                            responseStr = response.body().string();
                            Logger.e(TAG, "response ----->" + responseStr);
                            // The value is always a String here, and the generic cast doesn't
                            // check it, so callers should use ReqCallBack<String>; with any other
                            // T, a ClassCastException appears only where the callback uses the
                            // result.
                            successCallBack((T) responseStr, callBack);
                        } catch (IOException e) {
                            failedCallBack("2", "服务器数据异常", callBack);
                            Logger.e(TAG, "response 服务器数据异常----->");
                        }

                    } else {
                        Logger.e(TAG, "response 服务器请求失败----->" + response.code());
                        // The error body isn't read, so the response is closed to release its
                        // connection.
                        response.close();
                        // For an unsuccessful response, the failure code is the value from
                        // response.code() rather than one of the fixed codes "1" to "3".
                        failedCallBack(response.code() + "", "服务器请求失败", callBack);
                    }
                }
            });

            // The Call is returned so the caller can cancel it; a cancelled call still ends in
            // onFailure, so failedCallBack runs with code 1.
            return call;

        } catch (Exception e) {
            Logger.e(TAG, "response 服务器访问异常----->");
            Logger.e(TAG, e.toString());
            // Reached for errors while building or enqueueing the request; the callback still gets
            // a failure report, and the caller gets null instead of a Call.
            failedCallBack("3", "服务器访问异常", callBack);
            return null;
        }
    }


    //------------------------------上传文件(post)-----------------------------------//

    /**
     * 异步的post请求
     */

    public <T> Call requestFilePostByAsyn(String url, HashMap<String, String> mapParam, File file, ReqCallBack<T> callBack) {
        // Builds a multipart/form-data body with an optional file part named file and one text
        // part for each map entry, then posts it with the base headers; a null file or a null map
        // just skips that part.
        try {
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);

            if (file != null) {
                RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
                builder.addFormDataPart("file", file.getName(), body);
            }

            if (mapParam != null) {
                for (Map.Entry<String, String> entry : mapParam.entrySet()) {
                    Logger.i("params = " + entry.getKey() + entry.getValue());
                    // String.valueOf turns a null key or value into the text null instead of
                    // throwing.
                    builder.addFormDataPart(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
            Logger.e(TAG, "requestUrl=" + url);
            // With no file and an empty or null map the builder has no parts, and
            // MultipartBody.Builder.build throws on that, which ends in code 3.
            Request request = addHeaders().url(url).post(builder.build()).build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    failedCallBack("1", "服务器访问失败", callBack);
                    Logger.e(TAG, "response 服务器访问失败----->");
                    Logger.e(TAG, e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {


                    if (response.isSuccessful()) {
                        Logger.e(TAG, "response successCallBack----->");
                        // 条件成立表示访问网络成功，不代表处理数据成功，所以要数据处理相关的异常捕捉。
                        try {
                            String responseStr = null;
                            responseStr = response.body().string();
                            Logger.e(TAG, "response ----->" + responseStr);
                            successCallBack((T) responseStr, callBack);
                        } catch (IOException e) {
                            failedCallBack("2", "服务器数据异常", callBack);
                            Logger.e(TAG, "response 服务器数据异常----->");

                        }

                    } else {
                        Logger.e(TAG, "response 服务器请求失败----->" + response.code());
                        response.close();
                        failedCallBack(response.code() + "", "服务器请求失败", callBack);
                    }
                }
            });

            return call;
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            Logger.e(TAG, "response 服务器访问异常----->");
            failedCallBack("3", "服务器访问异常", callBack);
            return null;
        }
    }


    /**
     * 异步的post请求
     */

    public <T> Call requestPostByAsyn(String url, HashMap<String, String> mapParam, ReqCallBack<T> callBack) {


        // Posts mapParam as a key=value&key=value body built the same way as the GET query string,
        // labelled form-urlencoded; a null map throws and ends in code 3.
        try {
            String params = "";

            StringBuilder tempParams = new StringBuilder();
            int pos = 0;
            for (String key : mapParam.keySet()) {
                if (pos > 0) {
                    tempParams.append("&");
                }
                tempParams.append(String.format("%s=%s", key, mapParam.get(key)));
                pos++;
            }
            params = tempParams.toString();
            Logger.i("response params = " + url + "?" + params);
            // For an empty map the body is the empty string, still posted with the form type.
            RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, params);
            Request request = addHeaders().url(url).post(body).build();
            Call call = mOkHttpClient.newCall(request);
            Logger.e(TAG, " post=" + url);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    failedCallBack("1", "服务器访问失败", callBack);
                    Logger.e(TAG, "response 服务器访问失败----->");
                    Logger.e(TAG, e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {


                    if (response.isSuccessful()) {
                        Logger.e(TAG, "response successCallBack----->");
                        // 条件成立表示访问网络成功，不代表处理数据成功，所以要数据处理相关的异常捕捉。
                        try {
                            String responseStr = null;
                            responseStr = response.body().string();
                            Logger.e(TAG, "response ----->" + responseStr);
                            successCallBack((T) responseStr, callBack);
                        } catch (IOException e) {
                            failedCallBack("2", "服务器数据异常", callBack);
                            Logger.e(TAG, "response 服务器数据异常----->");

                        }

                    } else {
                        Logger.e(TAG, "response 服务器请求失败----->" + response.code());
                        response.close();
                        failedCallBack(response.code() + "", "服务器请求失败", callBack);
                    }
                }
            });

            return call;
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            Logger.e(TAG, "response 服务器访问异常----->");
            failedCallBack("3", "服务器访问异常", callBack);
            return null;
        }
    }

    /**
     * 异步的post请求（带签名）
     */

    public <T> Call requestPostByAsynJson(String url, String mapParam, String token, ReqCallBack<T> callBack) {
        // mapParam is already JSON text and is posted unchanged with the JSON type, together with
        // the sign, serialNo and token headers.
        try {
            Logger.i(TAG, "requestUrl = " + url + " params---" + mapParam);
            // The serial number is an followed by the current time in milliseconds, so two calls
            // within the same millisecond get the same value.
            String seriaNo = "an" + System.currentTimeMillis();
            // The sign is the hex SHA-256 of body, serial number and DELIVERY_SIGN_KEY joined by
            // underscores; with body {} and time 123 the hashed text is {}_an123_ followed by the
            // key. Any change to mapParam after this line would leave the sign out of step with
            // the body sent.
            String sign = String2SHA256StrJava(mapParam + "_" + seriaNo + "_" + DELIVERY_SIGN_KEY);
            Logger.i(TAG, "sign=" + sign);
            Logger.i(TAG, "seriaNo=" + seriaNo);
            RequestBody body = RequestBody.create(MEDIA_TYPE_JSON_MOBI, mapParam);
            // A null token makes addHeader throw, which ends in the catch with code 3.
            Request request = addHeadersSHA(sign, seriaNo).addHeader("token", token).url(url).post(body).build();

            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    failedCallBack("1", "服务器访问失败", callBack);
                    Logger.e(TAG, "response 服务器访问失败----->");
                    Logger.e(TAG, e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Logs the Response object itself (protocol, status and URL) before the body
                    // is read.
                    Logger.e(TAG, "response ----->" + response);
                    if (response.isSuccessful()) {
                        Logger.e(TAG, "response successCallBack----->");
                        // 条件成立表示访问网络成功，不代表处理数据成功，所以要数据处理相关的异常捕捉。
                        try {
                            String responseStr = null;
                            responseStr = response.body().string();
                            Logger.e(TAG, "response ----->" + responseStr);
                            successCallBack((T) responseStr, callBack);
                        } catch (IOException e) {
                            failedCallBack("2", "服务器数据异常", callBack);
                            Logger.e(TAG, "response 服务器数据异常----->");

                        }

                    } else {
                        Logger.e(TAG, "response 服务器请求失败----->" + response.code());
                        response.close();
                        failedCallBack(response.code() + "", "服务器请求失败", callBack);
                    }
                }
            });

            return call;
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            Logger.e(TAG, "response 服务器访问异常----->");
            failedCallBack("3", "服务器访问异常", callBack);
            return null;
        }
    }


    /**
     * 异步的post请求
     */

    public <T> Call requestPostByAsynJson2(String url, String sourceUrl, HashMap<String, String> mapParam, ReqCallBack<T> callBack) {
        // Posts mapParam as a JSON object to sourceUrl, while url travels only inside the
        // sourceUrl header, formed as sourceUrl?url; for sourceUrl S and url U, the header reads
        // S?U.
        try {

            // JSONObject(Map) turns each entry into a string member, so {a=1} is sent as
            // {"a":"1"}.
            JSONObject object = new JSONObject(mapParam);
            RequestBody body = RequestBody.create(MEDIA_TYPE_JSON_MOBI, object.toString());
            Request request = addHeaders()
                    .addHeader("sourceUrl", sourceUrl + "?" + url)
                    .url(sourceUrl)
                    .post(body).build();
            Call call = mOkHttpClient.newCall(request);
            Logger.e(TAG, request.headers().toString() + "----" + sourceUrl + "--" + "post=" + mapParam.toString());
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    failedCallBack("1", "服务器访问失败", callBack);
                    Logger.e(TAG, "response 服务器访问失败----->");
                    Logger.e(TAG, e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {


                    if (response.isSuccessful()) {
                        Logger.e(TAG, "response successCallBack----->");
                        // 条件成立表示访问网络成功，不代表处理数据成功，所以要数据处理相关的异常捕捉。
                        try {
                            String responseStr = null;
                            responseStr = response.body().string();
                            Logger.e(TAG, "response ----->" + responseStr);
                            successCallBack((T) responseStr, callBack);
                        } catch (IOException e) {
                            failedCallBack("2", "服务器数据异常", callBack);
                            Logger.e(TAG, "response 服务器数据异常----->");

                        }

                    } else {
                        Logger.e(TAG, "response 服务器请求失败----->" + response.code());
                        response.close();
                        failedCallBack(response.code() + "", "服务器请求失败", callBack);
                    }
                }
            });

            return call;
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            Logger.e(TAG, "response 服务器访问异常----->");
            failedCallBack("3", "服务器访问异常", callBack);
            return null;
        }
    }

    /**
     * 异步的post请求
     */

    public <T> Call requestPostByAsynJson2(String url, HashMap<String, String> mapParam, ReqCallBack<T> callBack) {


        // Same JSON posting as the sourceUrl overload, but sent directly to url with no sourceUrl
        // header.
        try {

            JSONObject object = new JSONObject(mapParam);
            RequestBody body = RequestBody.create(MEDIA_TYPE_JSON_MOBI, object.toString());
            Request request = addHeaders().url(url).post(body).build();
            Call call = mOkHttpClient.newCall(request);
            Logger.e(TAG, url + "-- post=" + mapParam.toString());
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    failedCallBack("1", "服务器访问失败", callBack);
                    Logger.e(TAG, "response 服务器访问失败----->");
                    Logger.e(TAG, e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {


                    if (response.isSuccessful()) {
                        Logger.e(TAG, "response successCallBack----->");
                        // 条件成立表示访问网络成功，不代表处理数据成功，所以要数据处理相关的异常捕捉。
                        try {
                            String responseStr = null;
                            responseStr = response.body().string();
                            Logger.e(TAG, "response ----->" + responseStr);
                            successCallBack((T) responseStr, callBack);
                        } catch (IOException e) {
                            failedCallBack("2", "服务器数据异常", callBack);
                            Logger.e(TAG, "response 服务器数据异常----->");

                        }

                    } else {
                        Logger.e(TAG, "response 服务器请求失败----->" + response.code());
                        response.close();
                        failedCallBack(response.code() + "", "服务器请求失败", callBack);
                    }
                }
            });

            return call;
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            Logger.e(TAG, "response 服务器访问异常----->");
            failedCallBack("3", "服务器访问异常", callBack);
            return null;
        }
    }


    /**
     * 异步的post请求
     *
     * @param url       网络请求路径
     * @param mapParam  网络请求参数Json
     * @param callBack  网络请求回调
     */

    public <T> Call requestPostByAsynJson3(String url, JSONObject mapParam, ReqCallBack<T> callBack) {


        // Takes a ready JSONObject instead of a map, so nested objects and non-string values keep
        // their JSON form; a null mapParam throws at toString and ends in code 3.
        try {
            RequestBody body = RequestBody.create(MEDIA_TYPE_JSON_MOBI, mapParam.toString());
            Request request = addHeaders().url(url).post(body).build();
            Call call = mOkHttpClient.newCall(request);
            Logger.e(TAG, url + "-- post=" + mapParam.toString());
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    failedCallBack("1", "服务器访问失败", callBack);
                    Logger.e(TAG, "response 服务器访问失败----->");
                    Logger.e(TAG, e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {


                    if (response.isSuccessful()) {
                        Logger.e(TAG, "response successCallBack----->");
                        // 条件成立表示访问网络成功，不代表处理数据成功，所以要数据处理相关的异常捕捉。
                        try {
                            String responseStr = null;
                            responseStr = response.body().string();
                            Logger.e(TAG, "response ----->" + responseStr);
                            successCallBack((T) responseStr, callBack);
                        } catch (IOException e) {
                            failedCallBack("2", "服务器数据异常", callBack);
                            Logger.e(TAG, "response 服务器数据异常----->");

                        }

                    } else {
                        Logger.e(TAG, "response 服务器请求失败----->" + response.code());
                        response.close();
                        failedCallBack(response.code() + "", "服务器请求失败", callBack);
                    }
                }
            });

            return call;

        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            Logger.e(TAG, "response 服务器访问异常----->");
            failedCallBack("3", "服务器访问异常", callBack);
            return null;
        }
    }


    /**
     * 异步的post请求，上传多张图片
     */

    public <T> Call upLoadImgByAsyn(String url, HashMap<String, String> mapParam, ArrayList<File> file, ReqCallBack<T> callBack) {


        // Multipart upload in which every file is added under the same field name, files, followed
        // by one text part for each map entry.
        try {
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);

            if (file != null) {
                // A null element in the list throws at RequestBody.create and ends in the catch,
                // reported with code 0.
                for (File f : file) {
                    RequestBody body = RequestBody.create(MediaType.parse("image/*"), f);
                    builder.addFormDataPart("files", f.getName(), body);
                }

            }


            if (mapParam != null) {
                for (Map.Entry<String, String> entry : mapParam.entrySet()) {
                    Logger.i("params = " + entry.getKey() + entry.getValue());
                    builder.addFormDataPart(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
            Logger.e(TAG, "requestUrl=" + url);
            Request request = addHeaders().url(url).post(builder.build()).build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // This method reports its own failures with code 0 and its own messages,
                    // unlike the 1, 2 and 3 codes of the other methods; HTTP errors still use the
                    // status code.
                    failedCallBack("0", "访问失败", callBack);
                    Logger.e(TAG, e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {


                    if (response.isSuccessful()) {
                        Logger.e(TAG, "response successCallBack----->");
                        // 条件成立表示访问网络成功，不代表处理数据成功，所以要数据处理相关的异常捕捉。
                        try {
                            String responseStr = null;
                            responseStr = response.body().string();
                            Logger.e(TAG, "response ----->" + responseStr);
                            successCallBack((T) responseStr, callBack);
                        } catch (IOException e) {
                            failedCallBack("0", "服务器失败", callBack);

                        }

                    } else {
                        Logger.e(TAG, "response Exception----->" + response.code());
                        response.close();
                        failedCallBack(response.code() + "", "服务器错误", callBack);
                    }
                }
            });

            return call;
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            failedCallBack("0", "服务器错误", callBack);
            return null;
        }
    }

    /**
     * Opens a WebSocket over mOkHttpClient whose listener only logs each event; it always returns
     * null, since the socket isn't returned.
     */
    public <T> Call requestSocket() {
        Request request = new Request.Builder().url("ws://echo.websocket.org").build();

        // Each override calls super first and then logs; the listener keeps no state between
        // events.
        WebSocketListener listener = new WebSocketListener() {

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                Logger.e("requestSocket" + " onClosed " + code + ", " + reason);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                Logger.e("requestSocket" + " onClosing " + code + ", " + reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                // response is null when the failure happened before any HTTP response arrived,
                // hence the check before reading its body.
                Logger.e("requestSocket" + " onFailure " + t.getMessage() + ", " + (response != null ? response.body() : null));
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                Logger.e("requestSocket" + " onMessage " + text);
            }

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                Logger.e("requestSocket" + " onOpen " + response.body());
            }

            @Override
            public void onMessage(WebSocket webSocket, okio.ByteString bytes) {
                super.onMessage(webSocket, bytes);
                Logger.e("requestSocket" + " onMessage2 " + bytes);
            }
        };
        mOkHttpClient.newWebSocket(request, listener);
        return null;
    }

    /**
     * 异步上传文件
     *
     * @param filePath 本地文件路径
     * @param url      上传地址
     * @param token    请求 token
     * @param callBack 网络请求回调
     */

    public <T> Call uploadFile(String filePath, String url, String token, ReqCallBack<T> callBack) {
        // Returns null without ever calling callBack when filePath is null, empty or names no
        // existing file, so callers must handle a null Call with no callback.
        if (TextUtils.isEmpty(getFileName(filePath)))
            return null;
        Request request = null;
        File temFile = new File(filePath);
        if (!temFile.exists())
            return null;
        Logger.i(TAG, url + "--" + filePath);
        // The single part is named file, labelled multipart/form-data, and carries the file's own
        // name.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", temFile.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), temFile))
                .build();
        // Unlike the other request methods there is no try/catch here, so an invalid URL or a null
        // token throws straight to the caller instead of reaching failedCallBack.
        request = addFileHeaders().addHeader("token", token).url(url).post(requestBody).build();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failedCallBack("1", "服务器访问失败", callBack);
                Logger.e(TAG, "response 服务器访问失败----->");
                Logger.e(TAG, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Logger.e(TAG, "response ----->" + response);
                if (response.isSuccessful()) {
                    Logger.e(TAG, "response successCallBack----->");
                    // 条件成立表示访问网络成功，不代表处理数据成功，所以要数据处理相关的异常捕捉。
                    try {
                        String responseStr = null;
                        responseStr = response.body().string();
                        Logger.e(TAG, "response ----->" + responseStr);
                        successCallBack((T) responseStr, callBack);
                    } catch (IOException e) {
                        failedCallBack("2", "服务器数据异常", callBack);
                        Logger.e(TAG, "response 服务器数据异常----->");
                    }

                } else {
                    Logger.e(TAG, "response 服务器请求失败----->" + response.code());
                    response.close();
                    failedCallBack(response.code() + "", "服务器请求失败", callBack);
                }
            }
        });

        return call;

    }

    /**
     * Returns the last path element only when the path is non-empty and the file exists; otherwise
     * it returns null.
     */
    public static String getFileName(String pathandname) {
        if (pathandname != null && !"".equals(pathandname)) {
            File file = new File(pathandname);
            if (file.exists())
                return file.getName();
        }
        return null;
    }

    /**
     * 异步的get请求，返回字节数据
     */

    public <T> Call requestGetImageByAsyn(String url, ReqCallBack<T> callBack) {


        StringBuilder tempParams = new StringBuilder();
        Request request = null;
        try {

            // A bare request without the common headers, sent on a new default client, so
            // mOkHttpClient's timeouts and hostname verifier don't apply.
            request = new Request.Builder().url(url).build();
            OkHttpClient httpclient = new OkHttpClient();

            Call call = httpclient.newCall(request);

            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    failedCallBack("1", "服务器访问失败", callBack);
                    Logger.e(TAG, "response 服务器访问失败----->");
                    Logger.e(TAG, e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {


                    if (response.isSuccessful()) {
                        Logger.e(TAG, "response successCallBack----->");
                        // 条件成立表示访问网络成功，不代表处理数据成功，所以要数据处理相关的异常捕捉。
                        try {
                            // bytes() reads the whole body into memory and passes a byte array, so
                            // the callback's T should be byte[] here.
                            byte[] responseByte = response.body().bytes();
                            successCallBack((T) responseByte, callBack);
                        } catch (IOException e) {
                            Logger.e(TAG, "response 服务器数据异常----->");
                            failedCallBack("2", "服务器数据异常", callBack);
                        }

                    } else {
                        Logger.e(TAG, "response 服务器请求失败----->" + response.code());
                        response.close();
                        failedCallBack(response.code() + "", "服务器请求失败", callBack);
                    }
                }
            });

            return call;

        } catch (Exception e) {
            Logger.e(TAG, "response 服务器访问异常----->");
            Logger.e(TAG, e.toString());
            failedCallBack("3", "服务器访问异常", callBack);
            return null;
        }
    }

    //==============================================================================================
    //===============下面为请求结果回调处理===============================================================
    //==============================================================================================

    /**
     * 请求成功时调用此方法，在主线程回调
     *
     * @param result
     * @param callBack
     */
    private <T> void successCallBack(final T result, final ReqCallBack<T> callBack) {
        // The post always happens, even for a null callBack; the null check runs later on the main
        // thread, where a null callback is simply skipped.
        okHttpHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onReqSuccess(result);
                }
            }
        });
    }

    /**
     * 请求失败时调用此方法，在主线程回调
     *
     * @param code
     * @param msg
     * @param callBack
     */
    private <T> void failedCallBack(final String code, final String msg, final ReqCallBack<T> callBack) {
        // Delivers msg to onReqFailed on the main thread; as in successCallBack, a null callBack
        // is skipped there.
        okHttpHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onReqFailed(msg);
                }
            }
        });
    }


    /**
     * Listener for connect: on open it sends a single JSON message, holding the common header
     * fields as one query-style string plus a fixed body, and then starts a normal close.
     */
    private final class EchoWebSocketListener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {

            // The fields mirror addHeaders but are joined into one string, e.g.
            // Connection=keep-alive&phoneModel=<model>&lang=zh_CN and so on.
            StringBuilder header = new StringBuilder();

            header.append("Connection=keep-alive");
            header.append("&phoneModel=" + Build.MODEL);
            header.append("&lang=zh_CN");
            header.append("&callType=app");
            header.append("&systemVersion=" + Build.VERSION.RELEASE);
            header.append("&appVersion=3.2.0");

            JSONObject body = new JSONObject();
            try {
                // Both values are non-null strings, so putOpt always stores them, and the message
                // always carries header and body keys.
                body.putOpt("header", header.toString());
                body.putOpt("body", "appid=10");
                Logger.e("webSocket" + " send: " + body.toString());
                // send only queues the text, and the close below is queued after it, so the
                // message goes out before the close frame.
                webSocket.send(body.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // 发送完毕后关闭连接
            webSocket.close(1000, "再见");
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {

            Logger.e("webSocket" + " onMessage: " + text);
        }

        @Override
        public void onMessage(WebSocket webSocket, okio.ByteString bytes) {
            Logger.e("webSocket" + " onMessage byteString: " + bytes);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Answers the peer's close with code 1000, the normal-closure code, which completes
            // the closing handshake.
            webSocket.close(1000, null);
            Logger.e("webSocket" + " onClosing: " + code + "/" + reason);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {

            Logger.e("webSocket" + " onClosed: " + code + "/" + reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            Logger.e("webSocket" + " onFailure: " + t.getMessage());
        }
    }
}
