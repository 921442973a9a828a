package app.log;

import java.util.concurrent.atomic.AtomicLong;

import p.C;
import p.j_2;

/**
 * this class will inject metric callback to the Call
 */
public final class CallMetricsFactory implements C.a_2 {

    /**
     * Ids start at 1 and stay unique across threads because the counter is atomic.
     */
    public final AtomicLong nextId;

    public CallMetricsFactory() {
        super();
        this.nextId = new AtomicLong(1L);
    }

    @Override
    public C create(j_2 call) {
        long callId = nextId.getAndIncrement();
        return new CallTimingListener(callId, call.Y().h(), System.nanoTime());
    }

}
