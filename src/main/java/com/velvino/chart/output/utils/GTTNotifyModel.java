package com.velvino.chart.output.utils;

import java.io.Serializable;

/**
 * What the terminal reports when chart data arrives (time-sharing or K-line): the product, the
 * K-line interval and parameter, the start time, the number of bars and whether they were appended
 * to the bars already held.
 */
public class GTTNotifyModel implements Serializable {
    public int uiCodeID;
    public int uiInterval;
    public int uiParam;
    public int uiStartTime;
    public int nShNum;
    /** Non-zero when the bars extend the existing ones. */
    public int uiAppend;
}
