/*
 * Records the timing of one OkHttp call and reports it when the call finishes. OkHttp invokes the
 * overridden event methods as the call progresses. Most of them write the current wall-clock time
 * into one LogBuilder for a phase such as DNS, connect, TLS, request or response, and
 * responseHeadersEnd keeps the HTTP status. Exactly one of callEnd or callFailed then sets the end
 * and submit times and the error flag, passes the builder to AppLogReporter and writes a summary
 * line to LogModel. CallMetricsFactory creates one instance per call, so these mutable fields
 * belong to a single call.
 */
package app.log;

import www.com.library.app.LogModel;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Connection;

public class CallTimingListener extends EventListener {
    public final long callId;
    public final long startNanos;
    public StringBuilder logPrefix;
    public AppLogReporter.LogBuilder timing;
    /**
     * Stays -9999 when no response headers arrive, for example on a failed connection, so the
     * final log line then shows code:-9999.
     */
    public int statusCode = -9999;

    /**
     * Every client using this shared factory draws call ids from one counter, so ids stay unique
     * across those clients.
     */
    public static final EventListener.Factory FACTORY = new CallMetricsFactory();

    public CallTimingListener(long callId, HttpUrl url, long startNanos) {
        super();
        this.callId = callId;
        this.startNanos = startNanos;
        this.logPrefix = new StringBuilder();
        this.logPrefix.append(url.toString()).append(" ").append(callId).append(":");
        this.timing = new AppLogReporter.LogBuilder();
        this.timing.setPage(url.toString());
    }

    @Override
    public void callEnd(Call call) {
        // Reports success with isError 0 whatever the HTTP status, so a 500 response still counts
        // as no error here; the status appears only in the LogModel line.
        super.callEnd(call);
        this.recordEventLog("callEnd");
        timing.setLoadEventEnd(System.currentTimeMillis());
        timing.setIsError(0L);
        timing.setSubmitTime(System.currentTimeMillis());
        AppLogReporter.getInstance().reportLog(timing);
        LogModel.getInstance().writeLog(new StringBuilder("page:").append(timing.getPage())
            .append("\tcode:").append(statusCode)
            .append("\tstart:").append(timing.getFetchStart())
            .append("\tend:").append(System.currentTimeMillis()).toString());
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        // Follows the same steps as callEnd but sets isError 1 and uses writeError; statusCode
        // stays -9999 unless headers arrived before the failure.
        super.callFailed(call, ioe);
        this.recordEventLog("callFailed");
        timing.setLoadEventEnd(System.currentTimeMillis());
        timing.setIsError(1L);
        timing.setSubmitTime(System.currentTimeMillis());
        AppLogReporter.getInstance().reportLog(timing);
        LogModel.getInstance().writeError(new StringBuilder("page:").append(timing.getPage())
            .append("\tcode:").append(statusCode)
            .append("\tstart:").append(timing.getFetchStart())
            .append("\tend:").append(System.currentTimeMillis()).toString());
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        this.recordEventLog("callStart");
        // Both end-of-call log lines print this fetchStart value as start.
        timing.setFetchStart(System.currentTimeMillis());
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol n) {
        super.connectEnd(call, inetSocketAddress, proxy, n);
        this.recordEventLog("connectEnd");
        // When OkHttp retries other routes, connectStart and connectEnd can fire more than once,
        // and each firing calls the setter again with a later time.
        timing.setConnectEnd(Long.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol n,
        IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, n, ioe);
        this.recordEventLog("connectFailed");
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        this.recordEventLog("connectStart");
        timing.setConnectStart(Long.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        this.recordEventLog("connectionAcquired");
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        this.recordEventLog("connectionReleased");
    }

    @Override
    public void dnsEnd(Call call, String s, List<InetAddress> list) {
        super.dnsEnd(call, s, list);
        this.recordEventLog("dnsEnd");
        // DNS events fire only when a new connection needs a lookup, so a pooled connection never
        // reaches these setters.
        timing.setDomainLookupEnd(System.currentTimeMillis());
    }

    @Override
    public void dnsStart(Call call, String s) {
        super.dnsStart(call, s);
        this.recordEventLog("dnsStart");
        timing.setDomainLookupStart(System.currentTimeMillis());
    }

    @Override
    public void requestBodyEnd(Call call, long bytesSent) {
        super.requestBodyEnd(call, bytesSent);
        this.recordEventLog("requestBodyEnd");
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        this.recordEventLog("requestBodyStart");
        // OkHttp fires this only for requests with a body, so for a GET the requestStart setter is
        // never called.
        timing.setRequestStart(System.currentTimeMillis());
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        this.recordEventLog("requestHeadersEnd");
        // header returns null when the request has no User-Agent, so ua can be set to null.
        timing.setUa(request.header("User-Agent"));
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        this.recordEventLog("requestHeadersStart");
    }

    @Override
    public void responseBodyEnd(Call call, long bytesSent) {
        super.responseBodyEnd(call, bytesSent);
        this.recordEventLog("responseBodyEnd");
        timing.setResponseEnd(System.currentTimeMillis());
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        this.recordEventLog("responseBodyStart");
        timing.setResponseStart(System.currentTimeMillis());
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        this.recordEventLog("responseHeadersEnd");
        // Kept in a field so that both callEnd and callFailed can print it.
        statusCode = response.code();
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        this.recordEventLog("responseHeadersStart");
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        this.recordEventLog("secureConnectEnd");
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        this.recordEventLog("secureConnectStart");
        // Fires only for HTTPS connections; secureConnectEnd records no time.
        timing.setSecureConnectionStart(System.currentTimeMillis());
    }

    // Event logging is disabled; kept as a no-op hook.
    private void recordEventLog(String eventLog) {
    }
}
