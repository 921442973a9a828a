package www.com.library.okhttp;

import android.os.SystemClock;
import android.util.SparseArray;

/**
 * Times the trade server's requests by type (order types 10-15, login 111): setJsonBuild when a
 * request is sent, getJsonBuild when its reply arrives; the time between goes to MonitorNet.
 */
public class TradeMonitor {

    /** Send time (elapsed realtime, ms) of the pending request of each type. */
    private static final SparseArray<Long> sStartTimes = new SparseArray<Long>();

    /** Notes that a request of type build is being sent now. */
    public static synchronized void setJsonBuild(int build) {
        sStartTimes.put(build, SystemClock.elapsedRealtime());
    }

    /**
     * Notes that the reply to the request of type build has arrived and returns how long it took
     * (ms), or -1 when no request of that type was pending.
     */
    public static synchronized long getJsonBuild(int build) {
        Long start = sStartTimes.get(build);
        if (start == null) {
            return -1;
        }
        sStartTimes.remove(build);
        long cost = SystemClock.elapsedRealtime() - start;
        MonitorNet.newInstance().record(build, cost);
        return cost;
    }
}
