package com.velvino.chart.output.utils;

import java.io.Serializable;

/**
 * An indicator request for the K-line chart: the product, the bar range and the K-line type go to
 * the terminal (AppTerminal.getKIndicatorsDataList), which fills the main (super) and the second
 * indicator models named here. The filled request travels to the chart in an event Bundle.
 */
public class GTTIndexDataRequest implements Serializable {
    public int uCodeID;
    /** Number of bars; negative counts back from uStartTime. */
    public int nNum;
    public int uStartTime;
    /** 1 when the bars are counted from the newest one. */
    public int uFromHead;
    public int uKLineType;
    /** Formula names of the main and the second indicator. */
    public String superName;
    public String secondName;
    /** Indicator values filled by the terminal. */
    public GTTIndicatorsModel superIndic;
    public GTTIndicatorsModel secondIndic;
}
