/*
 * Collects an operation trail into one string buffer and hands it to TrajectoryLogTask on a
 * single-thread executor. The task takes the buffer under the recorder's lock and writes it to the
 * terminal log. record is synchronized on the same instance, so an append and a take never
 * interleave.
 */
package app.config2;

import gw.com.sdk.app.GTConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util2.DateUtils;

/**
 * 用户行为轨迹日志，记录操作顺序
 */
public class TrajectoryRecorder {
    public static TrajectoryRecorder instance;

    public String buffer = "";
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TrajectoryRecorder getInstance() {
        if (instance == null) {
            instance = new TrajectoryRecorder();
        }
        return instance;
    }

    public void flush() {
        executor.execute(new TrajectoryLogTask(this));
    }

    /**
     * Only accounts that are neither guest nor demo are recorded. Each entry is the value, a dash,
     * the current millis and an arrow, so "open" appends "open-<millis>->" and successive entries
     * chain together.
     */
    public synchronized void record(String value, boolean isUP, boolean forceFlush) {
        if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_GUEST
                && GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_DEMO) {
            buffer += (value + "-" + DateUtils.getCurrentDateTimeMillis() + "->");
            if (forceFlush) {
                // Without forceFlush, entries stay in the buffer until a later flush.
                flush();
            }
        }
    }
}
