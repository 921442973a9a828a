package www.com.library.okhttp;

import www.com.library.app.LogModel;
import www.com.library.app.Logger;

/**
 * Collects the timings of the app's trade requests. In the production environment they go to the
 * network log file (LogModel), which is uploaded with the user's logs; elsewhere only to logcat.
 */
public class MonitorNet {

    /** The one instance for the process. */
    private static final MonitorNet sInstance = new MonitorNet();

    /** True in the production environment. */
    private boolean mPrd = false;

    private MonitorNet() {
    }

    /** The monitor of the process. */
    public static MonitorNet newInstance() {
        return sInstance;
    }

    /** Marks whether the app runs against the production environment. */
    public void setPrd(boolean prd) {
        mPrd = prd;
    }

    /** Records that the request of type build took costMillis from send to reply. */
    public void record(int build, long costMillis) {
        String line = "trade request " + build + " took " + costMillis + " ms";
        Logger.i("MonitorNet", line);
        if (mPrd) {
            LogModel.getInstance().writeLog(line);
        }
    }
}
