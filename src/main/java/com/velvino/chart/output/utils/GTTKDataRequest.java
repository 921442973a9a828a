package com.velvino.chart.output.utils;

/**
 * Parameters of one K-line request to the terminal (AppTerminal.requestKData): the product, the
 * start time, the K-line type and how many bars (negative: bars before the start time).
 */
public class GTTKDataRequest {
    public int uBourseID;
    public int uCodeID;
    public int uStartTime;
    public int uKLineType;
    public int uParam;
    public int nNum;
    /** Sequence number echoed back with the answer. */
    public int uSeq;
}
