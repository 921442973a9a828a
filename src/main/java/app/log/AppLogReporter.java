/*
 * Collects page-load timing fields into a JSON object and, when reporting is switched on, posts
 * that object asynchronously as an HTTP request body. LogBuilder owns the JSONObject: its
 * constructor fills every key with a default, the chainable setters overwrite single keys, and
 * getJson hands reportLog the same live object for both the console line and the request body.
 * AppLogReporter is reached through getInstance, which lazily creates one shared instance holding
 * one OkHttpClient. setEnabled(true) must be called before reportLog does anything, because
 * enabled starts false.
 */
package app.log;

import app.core.base.manager.common.Logger2;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class AppLogReporter {

    /**
     * Built once per reporter and reused for every report, so all uploads share its connection
     * pool and dispatcher.
     */
    public OkHttpClient client;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * reporter to other threads.
     */
    public static volatile AppLogReporter instance = null;
    public AppLogReporter() {
        client = new OkHttpClient.Builder().build();
    }

    /**
     * The first null check skips the lock once the instance exists. The second check inside the
     * lock stops two threads that both saw null from each building a reporter.
     */
    public static AppLogReporter getInstance() {
        if(instance == null) {
            synchronized (AppLogReporter.class) {
                if(instance == null)
                    instance = new AppLogReporter();
            }
        }

        return instance;
    };

    /**
     * Starts false, so a fresh reporter drops every log until setEnabled(true) is called.
     */
    public boolean enabled = false;

    /**
     * Returns at once when disabled. Otherwise it logs the page name and load duration, then sends
     * the request, even if reading the timing fields failed.
     */
    public void reportLog(LogBuilder log) {
        if(!enabled) {
            return;
        }

        try {
            // The logged duration is loadEventEnd minus fetchStart. With fetchStart 1000 and
            // loadEventEnd 1850, the line is the page name, a colon and 850. A builder left at its
            // defaults has an empty page and both times at 0, so the line is ":0".
            long fetchStart = LogBuilder.getJson(log).getLong("fetchStart");
            long loadEventEnd = LogBuilder.getJson(log).getLong("loadEventEnd");
            Logger2.log("sam-lee",
                    LogBuilder.getJson(log).getString("page") + ":" + (loadEventEnd - fetchStart));
        } catch (JSONException e) {
            // A missing or non-numeric timing key ends up here; the error is printed and the
            // upload below still runs.
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // The body is the builder's JSON serialized at this moment, so later setter calls on the
        // same builder do not change a request already built.
        RequestBody body = RequestBody.create(mediaType, LogBuilder.getJson(log).toString());
        Request request = new Request.Builder()
                .url(System.getProperty("app.log.url", "https://logs.example:5758/app_log")).post(body).build();
        // enqueue runs the call on OkHttp's background threads and returns immediately; the
        // outcome goes to StatsCallback together with this reporter.
        client.newCall(request).enqueue(new StatsCallback(this));
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Chainable wrapper around one JSONObject. Each setter writes a single key and returns this,
     * so calls can be strung together.
     */
    public static class LogBuilder {
        public JSONObject json = new JSONObject();

        /**
         * Seeds every key with a default, so getLong on fetchStart and loadEventEnd in reportLog
         * finds a value even when the caller sets neither. Only submitTime gets a live value: the
         * wall-clock time in milliseconds when the builder is created, not when it is reported.
         */
        public LogBuilder() {
            setProductType("2");
            setOs("android");
            setLogType("survey_app_log");

            setResponseEnd(0L);
            setDomainLookupEnd(0L);
            setSource(new ArrayList());

            setUa("android ua");
            setConnectEnd(0L);
            setIsError(0L);
            setRequestStart(0L);
            setResponseUsed(0L);
            setFetchStart(0L);
            setDomContentLoadedEventEnd(0L);
            setDomready(0L);
            setDomainLookupUsed(0L);
            setSocketConnectUsed(0L);
            setResponseStart(0L);
            setDomInteractive(0L);
            setDomComplete(0L);
            setWhiteScreen(0L);
            setDomainLookupStart(0L);
            setOnload(0L);
            setSubmitTime(System.currentTimeMillis());
            setConnectStart(0L);
            setLoadEventStart(0L);
            setSecureConnectionStart(0L);
            setPage("");
            setDomCompleteUsed(0L);
            setLoadEventEnd(0L);
        }

        public String toString() {
            return json.toString();
        }

        /**
         * Returns the builder's own JSONObject, not a copy, so changes made through it show up in
         * the builder and in later toString calls.
         */
        public static JSONObject getJson(LogBuilder builder) {
            return builder.json;
        }

        /**
         * putOpt skips the write when the value is null. Passing null therefore leaves the earlier
         * value, usually the constructor default, in place instead of removing the key. Every
         * setter below works the same way.
         */
        public LogBuilder setOs(String os) {
            try {
                json.putOpt("os", os);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return this;
        }

        public LogBuilder setDomComplete(Long value) {
            try {
                json.putOpt("domComplete", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return this;
        }

        public LogBuilder setProductType(String value) {
            try {
                json.putOpt("product_type", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return this;
        }

        public LogBuilder setUa(String value) {
            try {
                json.putOpt("ua", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return this;
        }

        public LogBuilder setDomInteractive(Long value) {
            try {
                json.putOpt("domInteractive", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return this;
        }

        public LogBuilder setDomainLookupEnd(Long value) {
            try {
                json.putOpt("domainLookupEnd", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return this;
        }

        public LogBuilder setDomainLookupStart(Long value) {
            try {
                json.putOpt("domainLookupStart", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return this;
        }

        public LogBuilder setDomainLookupUsed(Long value) {
            try {
                json.putOpt("domainLookupUsed", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return this;
        }

        public LogBuilder setDomready(Long value) {
            try {
                json.putOpt("domready", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return this;
        }

        /**
         * fetchStart is the start point of the duration that reportLog logs.
         */
        public LogBuilder setFetchStart(Long value) {
            try {
                json.putOpt("fetchStart", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return this;
        }

        public LogBuilder setIsError(Long value) {
            try {
                json.putOpt("isError", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return this;
        }

        /**
         * loadEventEnd is the end point of the duration that reportLog logs; a value below
         * fetchStart makes the logged number negative.
         */
        public LogBuilder setLoadEventEnd(Long value) {
            try {
                json.putOpt("loadEventEnd", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return this;
        }

        public LogBuilder setLoadEventStart(Long value) {
            try {
                json.putOpt("loadEventStart", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return this;
        }

        public LogBuilder setOnload(Long value) {
            try {
                json.putOpt("onload", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return this;
        }

        public LogBuilder setRequestStart(Long value) {
            try {
                json.putOpt("requestStart", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return this;
        }

        public LogBuilder setResponseEnd(Long value) {
            try {
                json.putOpt("responseEnd", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return this;
        }

        public LogBuilder setResponseStart(Long value) {
            try {
                json.putOpt("responseStart", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return this;
        }

        public LogBuilder setResponseUsed(Long value) {
            try {
                json.putOpt("responseUsed", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return this;
        }

        public LogBuilder setSecureConnectionStart(Long value) {
            try {
                json.putOpt("secureConnectionStart", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return this;
        }

        public LogBuilder setSocketConnectUsed(Long value) {
            try {
                json.putOpt("socketConnectUsed", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return this;
        }

        /**
         * Overrides the creation-time stamp set by the constructor; the value is stored as given,
         * with no unit conversion.
         */
        public LogBuilder setSubmitTime(Long value) {
            try {
                json.putOpt("submitTime", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return this;
        }

        public LogBuilder setWhiteScreen(Long value) {
            try {
                json.putOpt("whiteScreen", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return this;
        }

        public LogBuilder setLogType(String value) {
            try {
                json.putOpt("logType", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return this;
        }

        public LogBuilder setConnectStart(Long value) {
            try {
                json.putOpt("connectStart", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return this;
        }

        /**
         * The page name is the text before the colon in reportLog's console line.
         */
        public LogBuilder setPage(String value) {
            try {
                json.putOpt("page", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return this;
        }

        public LogBuilder setDomCompleteUsed(Long value) {
            try {
                json.putOpt("domCompleteUsed", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return this;
        }

        public LogBuilder setDomContentLoadedEventEnd(Long value) {
            try {
                json.putOpt("domContentLoadedEventEnd", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return this;
        }

        /**
         * Stores the list under source; the constructor starts it as an empty list.
         */
        public LogBuilder setSource(ArrayList value) {
            try {
                json.putOpt("source", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return this;
        }

        /**
         * Returns an empty string instead of throwing when the key is absent. With the constructor
         * defaults it returns the empty page name.
         */
        public String getPage() {
            try {
                return json.getString("page");
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }

        public LogBuilder setConnectEnd(Long value) {
            try {
                json.putOpt("connectEnd", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return this;
        }

        /**
         * Returns the stored value as text: "0" for the default, or an empty string when the key
         * is absent.
         */
        public String getFetchStart() {
            try {
                return json.get("fetchStart").toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "";
        }
    }
}
