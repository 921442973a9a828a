package sdk.core.config;

import www.com.library.app.LogModel;
import www.com.library.app.Logger;

/**
 * Records the steps of the deposit, withdrawal and KYC flows: to the console log and, when asked,
 * into the day's log file kept by {@link LogModel} (the file that is zipped and uploaded for
 * support).
 */
public class FlowLogger {

    private static final String TAG = "FlowLog";

    private static final FlowLogger instance = new FlowLogger();

    /**
     * Returns the one recorder of the app.
     */
    public static FlowLogger getInstance() {
        return instance;
    }

    /**
     * Logs msg, as an error when isError; when toFile it is also appended to the log file (the
     * error file for errors).
     */
    public void log(String msg, boolean isError, boolean toFile) {
        if (isError) {
            Logger.e(TAG, msg);
        } else {
            Logger.i(TAG, msg);
        }
        if (toFile) {
            if (isError) {
                LogModel.getInstance().writeError(msg);
            } else {
                LogModel.getInstance().writeLog(msg);
            }
        }
    }
}
