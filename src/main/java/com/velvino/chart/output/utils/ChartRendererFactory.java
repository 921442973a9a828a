/*
 * Defines the renderer types with the integer codes that ChartConfig stores in preferences, and
 * maps a stored code back to its type.
 */
package com.velvino.chart.output.utils;

public class ChartRendererFactory {

    public enum ChartRendererType {
        /**
         * 蜡烛
         */
        CANDLE_STICK(0),
        BAR_CHART(1),
        LINE_CHART(2);

        ChartRendererType(int typeCode) {
            type = typeCode;
        }

        public static ChartRendererType fromValue(int value) {
            for(ChartRendererType rendererType : allTypes) {
                if(rendererType.getValue() == value) {
                    return rendererType;
                }
            }

            // Any code other than 0, 1 or 2 falls back to BAR_CHART.
            return BAR_CHART;
        }

        public int getValue() {
            return type;
        }

        public int type;
        /**
         * Search order for fromValue; it holds the same three constants as values().
         */
        public static ChartRendererType[] allTypes = {CANDLE_STICK, BAR_CHART, LINE_CHART};
    }


}
