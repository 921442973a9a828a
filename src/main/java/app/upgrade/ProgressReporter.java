/*
 * Tracks bytes sent and received for a transfer and turns them into throttled percent callbacks.
 * Callers set a total, then feed chunk sizes through addSent or addReceived. Subclasses override
 * onSendProgress or onReceiveProgress, while the transfer code calls the other hooks itself.
 * restart calls onStart and then clears both sets of counters.
 */
package app.upgrade;

import www.com.library.app.Logger;

public abstract class ProgressReporter {
    /**
     * Minimum gap between two progress reports, in milliseconds.
     */
    public static final long MIN_INTERVAL_MS = 200;
    public long lastSendTime = -1;
    public volatile int lastSendPercent = -1;
    public long sentBytes = 0;
    public long sendTotal = 0;
    public long lastReceiveTime = -1;
    public volatile int lastReceivePercent = -1;
    public long receivedBytes = 0;
    public long receiveTotal = 0;

    public abstract void onCancel();

    public abstract void onStart();

    public void onSuccess() {
    }

    public void onError(String str) {
    }

    public void onReceiveProgress(int percent, long current, long total) {
    }

    public void onSendProgress(int percent, long current, long total) {
    }

    public final void setSendTotal(long total) {
        this.sendTotal = total;
    }

    /**
     * Ignored until a positive total is set, and empty chunks are ignored too. The percent is
     * rounded up, so 5 of 1000 bytes reports 1%. If more bytes arrive than announced, the total
     * grows to match and the percent reads 100.
     */
    public final void addSent(long bytes) {
        if (this.sendTotal >= 1 && bytes >= 1) {
            this.sentBytes += bytes;
            if (this.sentBytes > this.sendTotal) {
                this.sendTotal = this.sentBytes;
            }
            int ceil = (int) Math.ceil(((float) this.sentBytes) / ((float) this.sendTotal) * 100.0f);
            // Only a changed percent or a finished transfer can report; repeats of the same
            // percent are dropped.
            if (ceil != this.lastSendPercent || this.sentBytes == this.sendTotal) {
                this.lastSendPercent = ceil;
                long currentTimeMillis = System.currentTimeMillis();
                // Throttle reports unless the transfer is complete
                if (this.sentBytes == this.sendTotal || this.lastSendTime < 0 || currentTimeMillis - this.lastSendTime > MIN_INTERVAL_MS) {
                    this.lastSendTime = currentTimeMillis;
                    Logger.i("SendProgress: " + this.lastSendPercent + "% (" + this.sentBytes + "/" + this.sendTotal + ")");
                    onSendProgress(this.lastSendPercent, this.sentBytes, this.sendTotal);
                }
            }
        }
    }

    public final void setReceiveTotal(long total) {
        this.receiveTotal = total;
    }

    /**
     * Works like addSent, except that overshoot raises the total to the received bytes plus 1 MiB,
     * keeping the percent below 100. For example, 11 MiB received of an announced 10 MiB gives a
     * total of 12 MiB and 92%.
     */
    public final void addReceived(long bytes) {
        if (this.receiveTotal >= 1 && bytes >= 1) {
            this.receivedBytes += bytes;
            if (this.receivedBytes > this.receiveTotal) {
                this.receiveTotal = this.receivedBytes + 1048576;
            }
            int ceil = (int) Math.ceil(((float) this.receivedBytes) / ((float) this.receiveTotal) * 100.0f);
            if (ceil != this.lastReceivePercent || this.receivedBytes == this.receiveTotal) {
                this.lastReceivePercent = ceil;
                long currentTimeMillis = System.currentTimeMillis();
                // Throttle reports unless the transfer is complete
                if (this.receivedBytes == this.receiveTotal || this.lastReceiveTime < 0 || currentTimeMillis - this.lastReceiveTime > MIN_INTERVAL_MS) {
                    this.lastReceiveTime = currentTimeMillis;
                    Logger.i("ReceiveProgress: " + this.lastReceivePercent + "% (" + this.receivedBytes + "/" + this.receiveTotal + ")");
                    onReceiveProgress(this.lastReceivePercent, this.receivedBytes, this.receiveTotal);
                }
            }
        }
    }

    /**
     * Returns to the unset state: the -1 times make the next report go out at once, and the zero
     * totals make add calls do nothing until a total is set again.
     */
    public final void resetCounters() {
        this.lastReceiveTime = -1;
        this.lastReceivePercent = -1;
        this.receivedBytes = 0;
        this.receiveTotal = 0;
        this.lastSendTime = -1;
        this.lastSendPercent = -1;
        this.sentBytes = 0;
        this.sendTotal = 0;
    }

    /**
     * onStart runs first and the counters are cleared afterwards, so totals must be set again
     * after restart.
     */
    public final void restart() {
        onStart();
        resetCounters();
    }
}
