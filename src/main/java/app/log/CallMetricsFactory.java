/*
 * Gives OkHttp a new timing listener for each call, numbering calls from 1 and passing the request
 * URL and start time.
 */
package app.log;

import java.util.concurrent.atomic.AtomicLong;

import okhttp3.EventListener;
import okhttp3.Call;

/**
 * this class will inject metric callback to the Call
 */
public final class CallMetricsFactory implements EventListener.Factory {

    public final AtomicLong nextId;

    public CallMetricsFactory() {
        super();
        this.nextId = new AtomicLong(1L);
    }

    @Override
    public EventListener create(Call call) {
        // getAndIncrement keeps ids unique when calls are created on several threads.
        long callId = nextId.getAndIncrement();
        return new CallTimingListener(callId, call.request().url(), System.nanoTime());
    }

}
