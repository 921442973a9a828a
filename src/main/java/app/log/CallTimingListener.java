package app.log;

import app.core.base.manager.common.LogManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import p.C;
import p.E;
import p.H;
import p.N;
import p.P;
import p.V;
import p.j_2;
import p.p_2;

/**
 * One instance per call; collects wall-clock timestamps into one LogBuilder, reported once when
 * the call ends or fails.
 */
public class CallTimingListener extends C {
    public final long callId;
    public final long startNanos;
    public StringBuilder logPrefix;
    public AppLogReporter.LogBuilder timing;
    /**
     * Only responseHeadersEnd sets this, so -9999 stays in the log line when a call stops before
     * response headers.
     */
    public int statusCode = -9999;

    /**
     * Shared factory, so call ids keep increasing across every call it serves.
     */
    public static final a_2 FACTORY = new CallMetricsFactory();

    public CallTimingListener(long callId, H url, long startNanos) {
        super();
        this.callId = callId;
        this.startNanos = startNanos;
        this.logPrefix = new StringBuilder();
        // For a call with id 7 the prefix reads "<url> 7:".
        this.logPrefix.append(url.toString()).append(" ").append(callId).append(":");
        this.timing = new AppLogReporter.LogBuilder();
        this.timing.setPage(url.toString());
    }

    /**
     * Success path; callFailed mirrors it with isError 1 and logError instead of logInfo.
     */
    @Override
    public void callEnd(j_2 call) {
        super.callEnd(call);
        this.recordEventLog("callEnd");
        // Each currentTimeMillis read is separate, so loadEventEnd, submitTime and the logged end
        // can differ slightly.
        timing.setLoadEventEnd(System.currentTimeMillis());
        timing.setIsError(0L);
        timing.setSubmitTime(System.currentTimeMillis());
        // The report goes out before the log line; a field whose event never fired keeps the
        // builder default.
        AppLogReporter.getInstance().reportLog(timing);
        LogManager.getInstance().logInfo(new StringBuilder("page:").append(timing.getPage())
            .append("\tcode:").append(statusCode)
            .append("\tstart:").append(timing.getFetchStart())
            .append("\tend:").append(System.currentTimeMillis()).toString());
    }

    @Override
    public void callFailed(j_2 call, IOException ioe) {
        super.callFailed(call, ioe);
        this.recordEventLog("callFailed");
        timing.setLoadEventEnd(System.currentTimeMillis());
        timing.setIsError(1L);
        timing.setSubmitTime(System.currentTimeMillis());
        AppLogReporter.getInstance().reportLog(timing);
        LogManager.getInstance().logError(new StringBuilder("page:").append(timing.getPage())
            .append("\tcode:").append(statusCode)
            .append("\tstart:").append(timing.getFetchStart())
            .append("\tend:").append(System.currentTimeMillis()).toString());
    }

    @Override
    public void callStart(j_2 call) {
        super.callStart(call);
        this.recordEventLog("callStart");
        // Wall-clock time, not startNanos, so it can be compared with the other millisecond
        // stamps.
        timing.setFetchStart(System.currentTimeMillis());
    }

    @Override
    public void connectEnd(j_2 call, InetSocketAddress inetSocketAddress, Proxy proxy, N n) {
        super.connectEnd(call, inetSocketAddress, proxy, n);
        this.recordEventLog("connectEnd");
        timing.setConnectEnd(Long.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void connectFailed(j_2 call, InetSocketAddress inetSocketAddress, Proxy proxy, N n,
        IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, n, ioe);
        this.recordEventLog("connectFailed");
    }

    @Override
    public void connectStart(j_2 call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        this.recordEventLog("connectStart");
        timing.setConnectStart(Long.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void connectionAcquired(j_2 call, p_2 connection) {
        super.connectionAcquired(call, connection);
        this.recordEventLog("connectionAcquired");
    }

    @Override
    public void connectionReleased(j_2 call, p_2 connection) {
        super.connectionReleased(call, connection);
        this.recordEventLog("connectionReleased");
    }

    @Override
    public void dnsEnd(j_2 call, String s, List<InetAddress> list) {
        super.dnsEnd(call, s, list);
        this.recordEventLog("dnsEnd");
        timing.setDomainLookupEnd(System.currentTimeMillis());
    }

    @Override
    public void dnsStart(j_2 call, String s) {
        super.dnsStart(call, s);
        this.recordEventLog("dnsStart");
        timing.setDomainLookupStart(System.currentTimeMillis());
    }

    @Override
    public void requestBodyEnd(j_2 call, long bytesSent) {
        super.requestBodyEnd(call, bytesSent);
        this.recordEventLog("requestBodyEnd");
    }

    @Override
    public void requestBodyStart(j_2 call) {
        super.requestBodyStart(call);
        this.recordEventLog("requestBodyStart");
        // requestStart is stamped at body start, so it is set only when requestBodyStart fires for
        // the call.
        timing.setRequestStart(System.currentTimeMillis());
    }

    @Override
    public void requestHeadersEnd(j_2 call, P request) {
        super.requestHeadersEnd(call, request);
        this.recordEventLog("requestHeadersEnd");
        // The agent is read from the request headers actually sent.
        timing.setUa(request.a("User-Agent"));
    }

    @Override
    public void requestHeadersStart(j_2 call) {
        super.requestHeadersStart(call);
        this.recordEventLog("requestHeadersStart");
    }

    @Override
    public void responseBodyEnd(j_2 call, long bytesSent) {
        super.responseBodyEnd(call, bytesSent);
        this.recordEventLog("responseBodyEnd");
        timing.setResponseEnd(System.currentTimeMillis());
    }

    @Override
    public void responseBodyStart(j_2 call) {
        super.responseBodyStart(call);
        this.recordEventLog("responseBodyStart");
        timing.setResponseStart(System.currentTimeMillis());
    }

    @Override
    public void responseHeadersEnd(j_2 call, V response) {
        super.responseHeadersEnd(call, response);
        this.recordEventLog("responseHeadersEnd");
        // Kept only for the log line; it is not stored in the timing report.
        statusCode = response.Y();
    }

    @Override
    public void responseHeadersStart(j_2 call) {
        super.responseHeadersStart(call);
        this.recordEventLog("responseHeadersStart");
    }

    @Override
    public void secureConnectEnd(j_2 call, E handshake) {
        super.secureConnectEnd(call, handshake);
        this.recordEventLog("secureConnectEnd");
    }

    @Override
    public void secureConnectStart(j_2 call) {
        super.secureConnectStart(call);
        this.recordEventLog("secureConnectStart");
        timing.setSecureConnectionStart(System.currentTimeMillis());
    }

    // Event logging is disabled; kept as a no-op hook.
    private void recordEventLog(String eventLog) {
    }
}
